/*
 * Wraps a nested Info record with the msg and ret strings; Info carries iswin, level, name, pid
 * and awardimage, all as text.
 */
package com.allevan.entity.company;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID; serializing it also writes info, which works because
 * Info implements Serializable as well.
 */
public class PrizeObj implements Serializable {
	private Info info;
	private String msg;
	private String ret;
	public Info getInfo() {
		return info;
	}
	public void setInfo(Info info) {
		this.info = info;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	/**
	 * Being static, Info can be created without a PrizeObj instance. iswin and level are strings,
	 * so callers compare text rather than a boolean or a number.
	 */
	public static class Info implements Serializable {
		private String iswin;
		private String level;
		private String name;
		private String pid;
		private String awardimage;
		public String getIswin() {
			return iswin;
		}
		public void setIswin(String iswin) {
			this.iswin = iswin;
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
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getAwardimage() {
			return awardimage;
		}
		public void setAwardimage(String awardimage) {
			this.awardimage = awardimage;
		}
	}
}
