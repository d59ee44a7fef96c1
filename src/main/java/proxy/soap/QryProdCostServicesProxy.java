/*
 * Client proxy for the remote QryProdCost RPC over Apache SOAP, built the same way. The
 * constructor registers the cost result bean on the registry of one shared Call. QryProdCost sets
 * the method name, encoding and a single ItemNo parameter on that Call, invokes it at the endpoint
 * and returns the deserialized bean. When the server reports a fault, it throws a SOAPException
 * carrying the fault code and string.
 */
package proxy.soap;

import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.BeanSerializer;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

public class QryProdCostServicesProxy {
	private Call call = new Call();
	private java.net.URL url = null;
	private String stringURL =
		"http://services.example:17301/SV000514/servlet/rpcrouter";
	/**
	 * This is read from call, so the field must be declared after call; initializers run top to
	 * bottom.
	 */
	private SOAPMappingRegistry smr = call.getSOAPMappingRegistry();

	public QryProdCostServicesProxy() {
		// Mapping beans
		BeanSerializer ser_0 = new org.apache.soap.encoding.soapenc.BeanSerializer();
		BeanSerializer deSer_0 = new org.apache.soap.encoding.soapenc.BeanSerializer();
		smr.mapTypes(
			"http://schemas.xmlsoap.org/soap/encoding/",
			new org.apache.soap.util.xml.QName(
				"http://www.qryprodcostservices.com/schemas/QryProdCostServicesRemoteInterface",
				"wholesale.QryProdCostResult"),
			mappings.Wholesale_QryProdCostResultContentType.class,
			ser_0,
			deSer_0);

	}
	public synchronized void setEndPoint(java.net.URL url) {
		this.url = url;
	}
	public synchronized java.net.URL getEndPoint()
		throws java.net.MalformedURLException {
		return getURL();
	}
	private java.net.URL getURL() throws java.net.MalformedURLException {
		// A URL set by setEndPoint is kept; otherwise the built-in string is parsed once and
		// cached in url, and a malformed string surfaces as a MalformedURLException from every
		// public caller.
		if (url == null && stringURL != null && stringURL.length() > 0) {
			url = new java.net.URL(stringURL);
		}
		return url;
	}
	public synchronized mappings.Wholesale_QryProdCostResultContentType QryProdCost(
		java.math.BigDecimal ItemNo)
		throws Exception {
		String targetObjectURI =
			"http://tempuri.org/wholesale.QryProdCostServices";
		String SOAPActionURI = "";
		if (getURL() == null) {
			throw new org
				.apache
				.soap
				.SOAPException(
				Constants.FAULT_CODE_CLIENT,
				"A URL must be specified via QryProdCostServicesProxy.setEndPoint(URL).");
		}
		call.setMethodName("QryProdCost");
		call.setEncodingStyleURI(
			"http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI(targetObjectURI);
		Vector params = new Vector();

		Parameter ItemNoParam =
			new Parameter(
				"ItemNo",
				java.math.BigDecimal.class,
				ItemNo,
				"http://schemas.xmlsoap.org/soap/encoding/");

		params.addElement(ItemNoParam);

		call.setParams(params);
		// Resolving the URL again here returns the value cached by the check above.
		Response resp = call.invoke(this.getURL(), SOAPActionURI);
		if (resp.generatedFault()) {
			Fault fault = resp.getFault();
			call.setFullTargetObjectURI(targetObjectURI);
			throw new org
				.apache
				.soap
				.SOAPException(fault.getFaultCode(), fault.getFaultString());
		} else {
			Parameter refValue = resp.getReturnValue();
			return (mappings.Wholesale_QryProdCostResultContentType) refValue
				.getValue();
		}

	}
}
