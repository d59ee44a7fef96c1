/*
 * Client proxy for the remote OrderSupply RPC over Apache SOAP. The constructor maps the result's
 * encoded XML type to the order result bean on the registry owned by a single shared Call.
 * OrderSupply fills that Call with the method name, encoding and three parameters, invokes it at
 * the endpoint, and returns the deserialized bean or throws on a fault. The endpoint comes from
 * setEndPoint or, when unset, is parsed lazily from the built-in URL string.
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

public class OrderSupplyServicesProxy {
	private Call call = new Call();
	private java.net.URL url = null;
	private String stringURL =
		"http://services.example:17301/SV001586/servlet/rpcrouter";
	/**
	 * This must stay after the call field: initializers run in declaration order, so call is
	 * already built when its registry is read.
	 */
	private SOAPMappingRegistry smr = call.getSOAPMappingRegistry();

	public OrderSupplyServicesProxy() {
		// Mapping beans
		BeanSerializer ser_1 = new org.apache.soap.encoding.soapenc.BeanSerializer();
		BeanSerializer deSer_1 = new org.apache.soap.encoding.soapenc.BeanSerializer();
		// Without this mapping, the response's order.OrderSupplyResult element could not become
		// the bean that OrderSupply casts its return value to.
		smr.mapTypes(
			"http://schemas.xmlsoap.org/soap/encoding/",
			new org.apache.soap.util.xml.QName(
				"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface",
				"order.OrderSupplyResult"),
			mappings.Order_OrderSupplyResultContentType.class,
			ser_1,
			deSer_1);

	}
	public synchronized void setEndPoint(java.net.URL url) {
		this.url = url;
	}
	public synchronized java.net.URL getEndPoint()
		throws java.net.MalformedURLException {
		return getURL();
	}
	private java.net.URL getURL() throws java.net.MalformedURLException {
		// The default string is parsed only while no URL is set, so a URL from setEndPoint wins;
		// passing null to setEndPoint makes the next call fall back to the default.
		if (url == null && stringURL != null && stringURL.length() > 0) {
			url = new java.net.URL(stringURL);
		}
		return url;
	}
	/**
	 * This is synchronized because the shared Call is changed step by step and then invoked;
	 * concurrent calls would otherwise mix each other's parameters.
	 */
	public synchronized mappings.Order_OrderSupplyResultContentType OrderSupply(
		java.math.BigDecimal ItemNo,
		java.math.BigDecimal Quantity,
		String Size)
		throws Exception {
		String targetObjectURI =
			"http://tempuri.org/order.OrderSupplyServices";
		String SOAPActionURI = "";
		if (getURL() == null) {
			throw new org
				.apache
				.soap
				.SOAPException(
				Constants.FAULT_CODE_CLIENT,
				"A URL must be specified via OrderSupplyServicesProxy.setEndPoint(URL).");
		}
		call.setMethodName("OrderSupply");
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

		Parameter QuantityParam =
			new Parameter(
				"Quantity",
				java.math.BigDecimal.class,
				Quantity,
				"http://schemas.xmlsoap.org/soap/encoding/");

		params.addElement(QuantityParam);

		Parameter SizeParam =
			new Parameter(
				"Size",
				String.class,
				Size,
				"http://schemas.xmlsoap.org/soap/encoding/");

		params.addElement(SizeParam);

		call.setParams(params);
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
			return (mappings.Order_OrderSupplyResultContentType) refValue
				.getValue();
		}

	}
}
