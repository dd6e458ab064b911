/*
 * Carries a winner check result: ret and status strings plus a nested Info holding iswinner,
 * level, name, number and awardimage.
 */
package com.allevan.entity.company;

import java.io.Serializable;

public class WinnerObj implements Serializable {
	/**
	 * Info stays null until set, so readers must check it before calling its getters.
	 */
	private Info info;
	private String ret;
	private String status;
	public Info getInfo() {
		return info;
	}
	public void setInfo(Info info) {
		this.info = info;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Info must be Serializable too, because Java serialization of a WinnerObj writes its info
	 * field and would throw NotSerializableException for a value that is not.
	 */
	public static class Info implements Serializable {
		private String iswinner;
		private String level;
		private String name;
		private String number;
		private String awardimage;
		public String getIswinner() {
			return iswinner;
		}
		public void setIswinner(String iswinner) {
			this.iswinner = iswinner;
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
		public String getNumber() {
			return number;
		}
		public void setNumber(String number) {
			this.number = number;
		}
		public String getAwardimage() {
			return awardimage;
		}
		public void setAwardimage(String awardimage) {
			this.awardimage = awardimage;
		}
	}
}
