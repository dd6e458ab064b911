/*
 * Wraps a list of VersionInfo entries, and the getter returns the same list object it holds, not a
 * copy.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class VersionInfoResult implements Serializable {
	private List<VersionInfo> versioninfolist;
	public List<VersionInfo> getVersioninfolist() {
		return versioninfolist;
	}
	public void setVersioninfolist(List<VersionInfo> versioninfolist) {
		this.versioninfolist = versioninfolist;
	}
}
