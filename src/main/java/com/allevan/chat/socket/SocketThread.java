package com.allevan.chat.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The chat connection. It connects on its own thread as soon as it is made, then reads the
 * server's messages, one XML document a line, and hands them to the handler by root element:
 * msg (what 0, a ChatMessage), result (1, a Result), list (3), msgs (4) and push (5) as their
 * text; 2 once connected, -1 when the connection ends. What it sends is one line of XML each
 * (login, msg, read, readids, request, result, notify). Every element value is base64 of UTF-8.
 */
public class SocketThread extends Thread {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final String ip;
	private final int port;
	private Socket socket;
	private OutputStream out;
	private Handler handler;
	private volatile boolean connecting = true;
	private volatile boolean start = false;

	public SocketThread(String ip, int port, Context context) {
		this.ip = ip;
		this.port = port;
		start();
	}

	/** Messages wait for the handler, so one set right after construction misses nothing. */
	public synchronized void setHandler(Handler handler) {
		this.handler = handler;
		notifyAll();
	}

	private synchronized void post(int what, Object obj) {
		try {
			while (handler == null) {
				wait();
			}
		} catch (InterruptedException e) {
			return;
		}
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	/** True while connecting or connected. */
	public boolean isConnecting() {
		return connecting;
	}

	/** True while connected. */
	public boolean isStart() {
		return start;
	}

	@Override
	public void run() {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ip, port), 15000);
			out = socket.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF8));
			start = true;
			post(2, null);
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() > 0) {
					receive(line.trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean wasStarted = start;
		close();
		if (wasStarted) {
			post(-1, null);
		}
	}

	private void receive(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		String type = root.getTagName();
		if (type.equals("msg")) {
			ChatMessage msg = new ChatMessage();
			msg.msgid = value(root, "msgid");
			msg.sendid = value(root, "sendid");
			msg.receiveid = value(root, "receiveid");
			msg.content = value(root, "content");
			msg.time = value(root, "time");
			msg.pic = value(root, "pic");
			msg.name = value(root, "name");
			post(0, msg);
		} else if (type.equals("result")) {
			Result result = new Result();
			result.setType(value(root, "type"));
			result.setId(value(root, "id"));
			result.setResult(value(root, "result"));
			result.setReceiveid(value(root, "receiveid"));
			post(1, result);
		} else if (type.equals("list")) {
			post(3, xml);
		} else if (type.equals("msgs")) {
			post(4, xml);
		} else if (type.equals("push")) {
			post(5, xml);
		}
	}

	/** The decoded text of the first such element below root, "" when there is none. */
	private static String value(Element root, String tag) {
		NodeList nodes = root.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		return new String(Base64.decode(nodes.item(0).getTextContent(), Base64.DEFAULT), UTF8);
	}

	/** Sends &lt;type&gt;&lt;name&gt;base64 value&lt;/name&gt;...&lt;/type&gt; (names and values alternate). */
	private synchronized boolean write(String type, String... fields) {
		if (!start) {
			return false;
		}
		StringBuilder sb = new StringBuilder("<").append(type).append(">");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			sb.append("<").append(fields[i]).append(">")
					.append(Base64.encodeToString(String.valueOf(fields[i + 1]).getBytes(UTF8), Base64.NO_WRAP))
					.append("</").append(fields[i]).append(">");
		}
		sb.append("</").append(type).append(">\n");
		try {
			out.write(sb.toString().getBytes(UTF8));
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Tells the server who is logged in; it answers with the unread conversations (list). */
	public boolean setLoginName(String loginName) {
		return write("login", "loginname", loginName);
	}

	public boolean send(ChatMessage msg) {
		return write("msg", "sendid", msg.sendid, "receiveid", msg.receiveid, "content", msg.content, "time", msg.time);
	}

	/** Marks the conversation of loginName with receiveid read. */
	public boolean setRead(String receiveid, String loginName) {
		return write("read", "receiveid", receiveid, "loginname", loginName);
	}

	/** Marks the messages of these ids (comma separated) read. */
	public boolean setReadIds(String ids) {
		return write("readids", "ids", ids);
	}

	/** Asks for the num messages before msgid in the conversation of sendid and receiveid (answered with msgs). */
	public boolean request(String msgid, int num, String sendid, String receiveid) {
		return write("request", "msgid", msgid, "num", String.valueOf(num), "sendid", sendid, "receiveid", receiveid);
	}

	/** Answers a request for confirmation (type, its id, the outcome) to receiveid. */
	public boolean result(String type, String id, String result, String receiveid) {
		return write("result", "type", type, "id", id, "result", result, "receiveid", receiveid);
	}

	/** Keeps the connection alive. */
	public boolean snotify() {
		return write("notify");
	}

	public void close() {
		start = false;
		connecting = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
