/*
 * Gathers ret, msg, title, content and faceimage strings, three separate Mater lists, a Step list
 * and a tips list of plain strings. Every field has a getter and setter that store and return
 * references unchanged, so the lists are shared with the caller, not copied.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class MenuDetailResult implements Serializable {
	private String ret;
	private String msg;
	private String title;
	private String content;
	private String faceimage;
	/**
	 * mater1, mater2 and mater3 are independent lists of the same type; any of them may be null if
	 * its setter never ran, so check each before iterating.
	 */
	private List<Mater> mater1;
	private List<Mater> mater2;
	private List<Mater> mater3;
	private List<Step> step;
	private List<String> tips;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public List<Mater> getMater1() {
		return mater1;
	}
	public void setMater1(List<Mater> mater1) {
		this.mater1 = mater1;
	}
	public List<Mater> getMater2() {
		return mater2;
	}
	public void setMater2(List<Mater> mater2) {
		this.mater2 = mater2;
	}
	public List<Mater> getMater3() {
		return mater3;
	}
	public void setMater3(List<Mater> mater3) {
		this.mater3 = mater3;
	}
	public List<Step> getStep() {
		return step;
	}
	public void setStep(List<Step> step) {
		this.step = step;
	}
	public List<String> getTips() {
		return tips;
	}
	public void setTips(List<String> tips) {
		this.tips = tips;
	}
}
