/*
 * Models one node of a product type tree, with an int id, an int parent id, a name and a list of
 * child nodes of the same type. GetChildType flattens the direct children's names into one string.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class ProductType implements Serializable {

	/**
	 * typeID and parentID default to 0. Nothing here links parentID to the node's place in another
	 * node's childTypes.
	 */
	private int typeID, parentID;
	private String typeName;
	private List<ProductType> childTypes;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<ProductType> getChildTypes() {
		return childTypes;
	}

	public void setChildTypes(List<ProductType> childTypes) {
		this.childTypes = childTypes;
	}

	/**
	 * Appends each direct child's name followed by two spaces, so children A and B give "A  B  "
	 * with a trailing separator. An empty list gives "", and a null name appends "null". The loop
	 * throws NullPointerException if childTypes was never set.
	 */
	public String GetChildType() {
		StringBuffer sb = new StringBuffer();
		for (ProductType pt : childTypes) {
			sb.append(pt.getTypeName()).append("  ");
		}
		return sb.toString();
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

}
