// Stand-in for the zq push SDK: one push type the user has switched off (from the Pushs GetList answer).
package com.zq.push.model;

public class PushInfo {
	private int pushtype;

	public int getPushtype() {
		return pushtype;
	}

	public void setPushtype(int pushtype) {
		this.pushtype = pushtype;
	}
}
