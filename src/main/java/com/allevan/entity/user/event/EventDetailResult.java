/*
 * Pairs a ret string with a single EventDetail info object; both are null until their setters run.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class EventDetailResult implements Serializable {
	private String ret;
	private EventDetail info;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public EventDetail getInfo() {
		return info;
	}
	public void setInfo(EventDetail info) {
		this.info = info;
	}
}
