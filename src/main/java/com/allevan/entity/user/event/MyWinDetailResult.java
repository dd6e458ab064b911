/*
 * Carries the full detail of one win in a single flat object: ret and msg alongside id, comid,
 * title, level, name, a starttime and endtime pair, status, reason, sysdate and three logistics
 * strings. Unlike MyWinResult it holds no nested list, and every field sits at the top level. Each
 * accessor only stores or returns the reference, so times stay unparsed text, and any ordering
 * check between sysdate and the time range has to parse them elsewhere.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class MyWinDetailResult implements Serializable {
	private String ret;
	private String msg;
	private String id;
	private String comid;
	private String title;
	private String level;
	private String name;
	private String starttime;
	private String endtime;
	private String status;
	private String reason;
	private String sysdate;
	/**
	 * logistics, logisticscode and enlogistics have the same names in MyWinInfo, so these values
	 * can be carried between the two types field by field.
	 */
	private String logistics;
	private String logisticscode;
	private String enlogistics;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getComid() {
		return comid;
	}
	public void setComid(String comid) {
		this.comid = comid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getSysdate() {
		return sysdate;
	}
	public void setSysdate(String sysdate) {
		this.sysdate = sysdate;
	}
	public String getLogistics() {
		return logistics;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public String getLogisticscode() {
		return logisticscode;
	}
	public void setLogisticscode(String logisticscode) {
		this.logisticscode = logisticscode;
	}
	public String getEnlogistics() {
		return enlogistics;
	}
	public void setEnlogistics(String enlogistics) {
		this.enlogistics = enlogistics;
	}
}
