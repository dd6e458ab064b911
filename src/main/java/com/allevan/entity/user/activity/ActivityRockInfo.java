/*
 * Serializable record of nine string fields with accessors, plus GetStatusName, which derives a
 * display label from status and from the start and end dates compared with today.
 */
package com.allevan.entity.user.activity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRockInfo implements Serializable {
	private String id;
	private String type;
	private String title;
	private String companyid;
	private String faceimage;
	private String murl;
	private String startdate;
	private String enddate;
	private String status;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getMurl() {
		return murl;
	}
	public void setMurl(String murl) {
		this.murl = murl;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Checks run in a fixed order: status "2" gives 已下架 (taken down) whatever the dates; then
	 * today after enddate gives 已结束 (ended); then startdate after today gives 即将开始 (starting
	 * soon); otherwise 进行中 (in progress). A null date skips its check.
	 */
	public String GetStatusName() {
		if ("2".equals(status))
			return "已下架";
		// Today is formatted as yyyy-MM-dd in the JVM's default time zone and compared as plain
		// strings, so ordering holds only if the stored dates use the same zero-padded form; an
		// enddate equal to today compares as 0, so the last day still counts as in progress.
		String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (enddate != null && now.compareTo(enddate) > 0)
			return "已结束";
		if (startdate != null && startdate.compareTo(now) > 0)
			return "即将开始";
		return "进行中";
	}
}
