/*
 * Holds one item of eight strings, among them id, typeid, firmid, title, content, img and
 * createtime, behind direct getters and setters.
 */
package com.allevan.entity.company;

public class NewsInfo {
	private String companytype;
	private String content;
	/**
	 * createtime is kept as text, so comparing two items by it is a string comparison unless the
	 * caller parses it.
	 */
	private String createtime;
	private String firmid;
	private String id;
	private String img;
	private String title;
	/**
	 * typeid and companytype are separate strings; no link between them, or to any other type, is
	 * checked here.
	 */
	private String typeid;
	public String getCompanytype() {
		return companytype;
	}
	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
