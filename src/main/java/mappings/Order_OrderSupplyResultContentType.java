/*
 * Typed bean for the result of the order-supply call. The constructor registers two
 * namespace-qualified elements, a String return code and a BigDecimal price. Each getter and
 * setter pair reads or writes position 0 under the same qualified name through the inherited
 * basicGet and basicSet.
 */
package mappings;

import com.ibm.etools.xsd.bean.runtime.AnyType;

import java.math.BigDecimal;

public class Order_OrderSupplyResultContentType extends AnyType {
	public Order_OrderSupplyResultContentType() {
		addElement(
			"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#returnCode",
			String.class);
		addElement(
			"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#price",
			BigDecimal.class);
	}
	/**
	 * The cast assumes the stored value is a String, which matches the type registered in the
	 * constructor.
	 */
	public String getReturnCode() {
		return (String) this
			.basicGet(
				"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#returnCode",
				0);
	}
	public void setReturnCode(String returnCode) {
		basicSet(
			"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#returnCode",
			0,
			returnCode);
	}
	public BigDecimal getPrice() {
		return (BigDecimal) this
			.basicGet(
				"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#price",
				0);
	}
	public void setPrice(BigDecimal price) {
		basicSet(
			"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#price",
			0,
			price);
	}
}
