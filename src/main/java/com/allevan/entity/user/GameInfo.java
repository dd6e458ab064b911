/*
 * Carries a listmodel of GameInfoLsitModel entries with msg and ret strings; all three fields stay
 * null until set and are returned unchanged.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class GameInfo implements Serializable {
	private List<GameInfoLsitModel> listmodel;
	private String msg;
	private String ret;

	public List<GameInfoLsitModel> getListmodel() {
		return listmodel;
	}
	public void setListmodel(List<GameInfoLsitModel> listmodel) {
		this.listmodel = listmodel;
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
}
