// Stand-in for the ksoap2 SOAP client library: a method call with its named parameters, in the order added.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SoapObject {
	private final String namespace, name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** Writes {@code <name xmlns="namespace"><param>value</param>...</name>}; a null value gives an empty element. */
	public void write(XmlSerializer s) throws IOException {
		s.setPrefix("", namespace);
		s.startTag(namespace, name);
		for (int i = 0; i < names.size(); i++) {
			s.startTag(namespace, names.get(i));
			if (values.get(i) != null)
				s.text(values.get(i).toString());
			s.endTag(namespace, names.get(i));
		}
		s.endTag(namespace, name);
	}
}
