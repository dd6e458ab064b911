/*
 * Serializable holder of eight strings: title, img, typename, createtime, relevancename,
 * supportcount, reviewcount and content, each with a plain getter and setter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class NewsDetail implements Serializable {
	private String title;
	private String img;
	private String typename;
	/**
	 * createtime is stored as text, with no date parsing or format check here.
	 */
	private String createtime;
	private String relevancename;
	/**
	 * supportcount and reviewcount are strings, not numbers, so incrementing or comparing them
	 * needs parsing first; a null or non-numeric value makes Integer.parseInt throw.
	 */
	private String supportcount;
	private String reviewcount;
	private String content;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getRelevancename() {
		return relevancename;
	}
	public void setRelevancename(String relevancename) {
		this.relevancename = relevancename;
	}
	public String getSupportcount() {
		return supportcount;
	}
	public void setSupportcount(String supportcount) {
		this.supportcount = supportcount;
	}
	public String getReviewcount() {
		return reviewcount;
	}
	public void setReviewcount(String reviewcount) {
		this.reviewcount = reviewcount;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
