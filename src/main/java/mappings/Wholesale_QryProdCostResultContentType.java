/*
 * Typed bean for the product-cost query result: the constructor registers one BigDecimal element
 * under a namespace-qualified name, and getCost and setCost read and write position 0 of that name
 * through the inherited basicGet and basicSet.
 */
package mappings;

import com.ibm.etools.xsd.bean.runtime.AnyType;

import java.math.BigDecimal;

public class Wholesale_QryProdCostResultContentType extends AnyType {
	public Wholesale_QryProdCostResultContentType() {
		addElement(
			"http://www.qryprodcostservices.com/schemas/QryProdCostServicesRemoteInterface#cost",
			BigDecimal.class);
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
