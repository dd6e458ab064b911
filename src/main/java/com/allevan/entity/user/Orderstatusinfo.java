/*
 * Forms a tree node: six strings describe the node and child holds further Orderstatusinfo nodes,
 * so a status can nest to any depth. OrderInfo and OrderListItem each hold one root.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class Orderstatusinfo implements Serializable {
	private String id;
	private String jumpto;
	private String name;
	private String operatecode;
	private String statusid;
	private String stylecode;
	/**
	 * Java serialization walks this list recursively, so tree depth sets stack depth; a node
	 * reached twice is written once through serialization's shared-reference tracking.
	 */
	private List<Orderstatusinfo> child;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJumpto() {
		return jumpto;
	}
	public void setJumpto(String jumpto) {
		this.jumpto = jumpto;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOperatecode() {
		return operatecode;
	}
	public void setOperatecode(String operatecode) {
		this.operatecode = operatecode;
	}
	public String getStatusid() {
		return statusid;
	}
	public void setStatusid(String statusid) {
		this.statusid = statusid;
	}
	public String getStylecode() {
		return stylecode;
	}
	public void setStylecode(String stylecode) {
		this.stylecode = stylecode;
	}
	public List<Orderstatusinfo> getChild() {
		return child;
	}
	public void setChild(List<Orderstatusinfo> child) {
		this.child = child;
	}
}
