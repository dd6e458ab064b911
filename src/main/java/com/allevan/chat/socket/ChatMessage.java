/*
 * Holds one chat message as serializable public strings passed through broadcast Bundles.
 */
package com.allevan.chat.socket;

import java.io.Serializable;

public class ChatMessage implements Serializable{
	public String msgid;
	public String sendid;
	public String receiveid;
	public String content;
	public String time;
	public String pic;
	public String name;
}
