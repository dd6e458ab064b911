/*
 * Wraps only a list of GetComNewsInfoDetail in infolist, stored and returned by reference without
 * copying.
 */
package com.allevan.entity.company;

import java.util.List;

public class GetComNewsInfo {
	private List<GetComNewsInfoDetail> infolist;
	public List<GetComNewsInfoDetail> getInfolist() {
		return infolist;
	}
	public void setInfolist(List<GetComNewsInfoDetail> infolist) {
		this.infolist = infolist;
	}
}
