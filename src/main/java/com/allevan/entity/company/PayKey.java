/*
 * Holds five strings (account, key, partner, privatekey and publickey) with direct getters and
 * setters. Values are stored exactly as given. Nothing here decodes or validates them, or pairs
 * privatekey with publickey.
 */
package com.allevan.entity.company;

public class PayKey {
	private String account;
	private String key;
	private String partner;
	private String privatekey;
	private String publickey;
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public String getPrivatekey() {
		return privatekey;
	}
	public void setPrivatekey(String privatekey) {
		this.privatekey = privatekey;
	}
	public String getPublickey() {
		return publickey;
	}
	public void setPublickey(String publickey) {
		this.publickey = publickey;
	}
}
