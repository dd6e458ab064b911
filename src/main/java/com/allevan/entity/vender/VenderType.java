/*
 * Wraps the top level of a tree of VenderTypeInfo nodes.
 */
package com.allevan.entity.vender;

import java.io.Serializable;
import java.util.List;

public class VenderType implements Serializable {
	private List<VenderTypeInfo> list;
	public List<VenderTypeInfo> getList() {
		return list;
	}
	public void setList(List<VenderTypeInfo> list) {
		this.list = list;
	}

	/**
	 * Each node lists its sub-nodes through child, which may be null or empty at the leaves, so a
	 * recursive walk of the tree must check for both.
	 */
	public static class VenderTypeInfo implements Serializable {
		private String id;
		private String name;
		private List<VenderTypeInfo> child;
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
		public List<VenderTypeInfo> getChild() {
			return child;
		}
		public void setChild(List<VenderTypeInfo> child) {
			this.child = child;
		}
	}
}
