/*
 * Wraps an Info object with ret and msg strings. Info carries a title, datefrom and dateto values,
 * a pcount, a status, whyout and datenow strings, and a list of Awards. Every date and count is a
 * String stored as given, and nothing here compares datefrom, dateto and datenow or checks status
 * against them.
 */
package com.allevan.entity.company;

import java.util.List;

public class ActiveDetail {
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
	 * Declared static, so it can be created on its own with new ActiveDetail.Info() without an
	 * enclosing ActiveDetail instance.
	 */
	public static class Info {
		private String title;
		private String datefrom;
		private String dateto;
		/**
		 * pcount is a String, so a caller needing a number must parse it and handle null.
		 */
		private String pcount;
		private String status;
		private String whyout;
		private String datenow;
		/**
		 * The awards list is stored and returned by reference and is never copied.
		 */
		private List<Awards> awards;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getDatefrom() {
			return datefrom;
		}
		public void setDatefrom(String datefrom) {
			this.datefrom = datefrom;
		}
		public String getDateto() {
			return dateto;
		}
		public void setDateto(String dateto) {
			this.dateto = dateto;
		}
		public String getPcount() {
			return pcount;
		}
		public void setPcount(String pcount) {
			this.pcount = pcount;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getWhyout() {
			return whyout;
		}
		public void setWhyout(String whyout) {
			this.whyout = whyout;
		}
		public String getDatenow() {
			return datenow;
		}
		public void setDatenow(String datenow) {
			this.datenow = datenow;
		}
		public List<Awards> getAwards() {
			return awards;
		}
		public void setAwards(List<Awards> awards) {
			this.awards = awards;
		}
	}
}
