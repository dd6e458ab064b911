/*
 * Holds an id, a name and a valuelist of PropertyValue items; id has a setter but no getter, while
 * name and the list can be read back.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class PropertyInfo implements Serializable {
	private String id;
	private String name;
	private List<PropertyValue> valuelist;
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<PropertyValue> getValuelist() {
		return valuelist;
	}
	public void setValuelist(List<PropertyValue> valuelist) {
		this.valuelist = valuelist;
	}
}
