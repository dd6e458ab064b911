// Stand-in for the zq push SDK: the stored push configuration (server address, client name that pushes carry as their
// API key, broadcast action, bound alias, notification icon).
package com.zq.push.model;

public class PushServiceInfo {
	private String url, clientName, action, alias;
	private int icon;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
