// Stand-in for the ksoap2 SOAP client library: the HTTP POST connection of one call (java.net, so the JVM proxy settings apply).
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceConnection {
	private final String url;
	private final int timeout;
	HttpURLConnection con;

	ServiceConnection(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** Opens and sets up the POST; the request goes out when the transport writes the envelope. */
	public void connect() throws IOException {
		if (con != null)
			return;
		con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
	}

	public void disconnect() throws IOException {
		if (con != null)
			con.disconnect();
	}
}
