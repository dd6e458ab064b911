/*
 * Holds one boolean state, which is false until setState is called.
 */
package com.allevan.entity.company;

public class GetCompanyNewsAddResult {
	private boolean state;
	public boolean getState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
}
