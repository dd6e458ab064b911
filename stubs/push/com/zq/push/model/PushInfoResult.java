// Stand-in for the zq push SDK: the Pushs GetList answer, the push types the user has switched off.
package com.zq.push.model;

import java.util.List;

public class PushInfoResult {
	private String ret;
	private List<PushInfo> list;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public List<PushInfo> getList() {
		return list;
	}

	public void setList(List<PushInfo> list) {
		this.list = list;
	}
}
