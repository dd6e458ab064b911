/*
 * Wraps a list of EventInfo entries; the list reference is stored and returned without copying.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;
import java.util.List;

public class EventFavoriteResult implements Serializable {
	private List<EventInfo> list;
	public List<EventInfo> getList() {
		return list;
	}
	public void setList(List<EventInfo> list) {
		this.list = list;
	}
}
