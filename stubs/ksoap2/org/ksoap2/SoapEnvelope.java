// Stand-in for the ksoap2 SOAP client library: a SOAP 1.1 envelope, written with its header and body, and the answer read back.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public int version;
	public Element[] headerOut;
	public Object bodyOut;
	/** Text of the answer's result element (the first child of the method's response element), null if there is none. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void write(XmlSerializer s) throws IOException {
		s.startDocument("UTF-8", null);
		s.setPrefix("soap", ENV);
		s.startTag(ENV, "Envelope");
		s.startTag(ENV, "Header");
		if (headerOut != null)
			for (Element e : headerOut) {
				s.setPrefix("", e.getNamespace());
				e.write(s);
			}
		s.endTag(ENV, "Header");
		s.startTag(ENV, "Body");
		((SoapObject) bodyOut).write(s);
		s.endTag(ENV, "Body");
		s.endTag(ENV, "Envelope");
		s.endDocument();
	}

	/** Reads the answer; a SOAP Fault throws an IOException with its faultstring. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser p = new KXmlParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		bodyIn = null;
		int body = -1, t;
		boolean fault = false;
		while ((t = p.next()) != XmlPullParser.END_DOCUMENT) {
			if (t != XmlPullParser.START_TAG)
				continue;
			if (body < 0) {
				if ("Body".equals(p.getName()))
					body = p.getDepth();
			} else if (p.getDepth() == body + 1 && "Fault".equals(p.getName())) {
				fault = true;
			} else if (fault && "faultstring".equals(p.getName())) {
				throw new IOException("SoapFault - faultstring: '" + text(p) + "'");
			} else if (!fault && p.getDepth() == body + 2) {
				bodyIn = text(p);
				return;
			}
		}
		if (fault)
			throw new IOException("SoapFault");
	}

	private static String text(XmlPullParser p) throws IOException, XmlPullParserException {
		StringBuilder b = new StringBuilder();
		int d = p.getDepth(), t;
		while (!((t = p.next()) == XmlPullParser.END_TAG && p.getDepth() == d))
			if (t == XmlPullParser.TEXT)
				b.append(p.getText());
		return b.toString();
	}
}
