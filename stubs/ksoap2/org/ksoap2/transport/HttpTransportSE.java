// Stand-in for the ksoap2 SOAP client library: POSTs a SOAP 1.1 envelope with its SOAPAction header and reads the answer into it.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlSerializer;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	/**
	 * This field is never read here, so no request or response dump is kept, unlike ksoap2, which
	 * records both when debug is on.
	 */
	public boolean debug;
	private final String url;
	private final int timeout;
	private ServiceConnection connection;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** The connection the next call goes through; its caller connects and disconnects it. */
	public ServiceConnection getServiceConnection() throws IOException {
		return connection = new ServiceConnection(url, timeout);
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ServiceConnection c = connection != null ? connection : getServiceConnection();
		connection = null;
		c.connect();
		c.con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer s = new KXmlSerializer();
		s.setOutput(bos, "UTF-8");
		envelope.write(s);
		s.flush();
		c.con.setFixedLengthStreamingMode(bos.size());
		OutputStream os = c.con.getOutputStream();
		os.write(bos.toByteArray());
		os.close();
		int code = c.con.getResponseCode();
		InputStream in = code < 400 ? c.con.getInputStream() : c.con.getErrorStream();
		try {
			if (code != 200) {
				if (code == 500 && in != null)
					try {
						envelope.parse(in);
					} catch (XmlPullParserException e) {
					}
				throw new HttpResponseException("HTTP request failed, HTTP status: " + code, code);
			}
			envelope.parse(in);
		} finally {
			if (in != null)
				in.close();
		}
	}
}
