package mappings;

import com.ibm.etools.xsd.bean.runtime.AnyType;

import java.math.BigDecimal;

/**
 * Bean for the OrderSupply result. Each element is keyed by the schema namespace plus "#" and the
 * element name, and the getters and setters must use exactly the keys registered here.
 */
public class Order_OrderSupplyResultContentType extends AnyType {
	static Class stringClass;
	static Class bigDecimalClass;

	public Order_OrderSupplyResultContentType() {
		Class temp;
		// The Class objects are cached in statics. Concurrent constructors may both resolve them,
		// but both store the same core class.
		temp = stringClass;
		if (temp == null) {
			try {
				temp =
					Class.forName(
						"java.lang.String");
			} catch (ClassNotFoundException e) {
				// A missing core class is treated as a linkage error, not a checked failure.
				throw new NoClassDefFoundError(e.getMessage());
			}
			stringClass = temp;
		}
		addElement(
			"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#returnCode",
			temp);
		temp = bigDecimalClass;
		if (temp == null) {
			try {
				temp =
					Class.forName(
						"java.math.BigDecimal");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			bigDecimalClass = temp;
		}
		addElement(
			"http://www.ordersupplyservices.com/schemas/OrderSupplyServicesRemoteInterface#price",
			temp);
	}
	public String getReturnCode() {
		// Whatever was stored under this key is cast, so a value of another type fails here with
		// ClassCastException.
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
