package mappings;

import com.ibm.etools.xsd.bean.runtime.AnyType;

import java.math.BigDecimal;

/**
 * Bean for the QryProdCost result, with a single cost element. The constructor key must match the
 * getCost and setCost keys exactly.
 */
public class Wholesale_QryProdCostResultContentType extends AnyType {
	static Class bigDecimalClass;

	public Wholesale_QryProdCostResultContentType() {
		Class temp;
		temp = bigDecimalClass;
		if (temp == null) {
			try {
				temp =
					Class.forName(
						"java.math.BigDecimal");
			} catch (ClassNotFoundException e) {
				// A missing core class surfaces as a linkage error.
				throw new NoClassDefFoundError(e.getMessage());
			}
			bigDecimalClass = temp;
		}
		addElement(
			"http://www.qryprodcostservices.com/schemas/QryProdCostServicesRemoteInterface#cost",
			temp);
	}
	public BigDecimal getCost() {
		return (BigDecimal) this
			.basicGet(
				"http://www.qryprodcostservices.com/schemas/QryProdCostServicesRemoteInterface#cost",
				0);
	}
	public void setCost(BigDecimal cost) {
		basicSet(
			"http://www.qryprodcostservices.com/schemas/QryProdCostServicesRemoteInterface#cost",
			0,
			cost);
	}
}
