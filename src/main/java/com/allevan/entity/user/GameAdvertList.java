/*
 * Wraps a list of GameAdvert entries in listmodel, which stays null until set.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class GameAdvertList implements Serializable {
	private List<GameAdvert> listmodel;

	public List<GameAdvert> getListmodel() {
		return listmodel;
	}
	public void setListmodel(List<GameAdvert> listmodel) {
		this.listmodel = listmodel;
	}
}
