package com.allevan.adapter.company;

/** Details of a unit or member as the server returns them (ret "-1" with msg when not found). */
public class UnitOrMemberInfo {
	private String ret;
	private String msg;
	private String id;
	private String companyid;
	private String name;
	private String faceimage;
	private String accesscount;
	private String content;
	private String url;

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

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFaceimage() {
		return faceimage;
	}

	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}

	public String getAccesscount() {
		return accesscount;
	}

	public void setAccesscount(String accesscount) {
		this.accesscount = accesscount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
