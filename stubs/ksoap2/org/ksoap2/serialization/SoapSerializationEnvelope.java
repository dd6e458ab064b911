// Stand-in for the ksoap2 SOAP client library: the envelope the callers fill; the body is always written the .NET way.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The result element's text; "anyType{}" when that element is empty or missing, as ksoap2 gives. */
	public Object getResponse() {
		return bodyIn == null || "".equals(bodyIn) ? "anyType{}" : bodyIn;
	}
}
