/*
 * Serializable tree node: besides four strings it holds a childlist of further CarModel nodes, so
 * the type nests to any depth.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarModel implements Serializable {
	private String arimg;
	/**
	 * Null until setChildlist runs, which a recursive walk meets at each node whose children were
	 * never set; getChildlist returns the stored list itself.
	 */
	private List<CarModel> childlist;
	private String id;
	private String name;
	private String nameSort;

	public String getArimg() {
		return arimg;
	}
	public void setArimg(String arimg) {
		this.arimg = arimg;
	}
	public List<CarModel> getChildlist() {
		return childlist;
	}
	public void setChildlist(List<CarModel> childlist) {
		this.childlist = childlist;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameSort() {
		return nameSort;
	}
	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
