// Stand-in for the zq push SDK: the GetPushURL answer, the address of the push server.
package com.zq.push.model;

public class PushServiceResult {
	private String ret;
	private String url;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
