/*
 * Wraps one list of Process entries, stored and returned by reference without copying.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class ProcessResult implements Serializable {
	private List<Process> list;

	public List<Process> getList() {
		return list;
	}
	public void setList(List<Process> list) {
		this.list = list;
	}
}
