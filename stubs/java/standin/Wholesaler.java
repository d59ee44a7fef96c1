// Stand-in for the wholesaler's SOAP services, outside servers that cannot be had here.
package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wholesaler's services on the catalogue stubs/catalogue.csv, deployed with Apache SOAP's
 * RPCRouterServlet by the descriptors in stubs/soap: QryProdCost at /SV000514 and OrderSupply
 * at /SV001586. The stock an order takes is kept in memory only.
 */
public class Wholesaler {
	static final String CATALOGUE = "stubs/catalogue.csv";
	private final Map<String, BigDecimal> costs = new HashMap<>();
	private final Map<String, BigDecimal> stock = new HashMap<>();

	public Wholesaler() throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(CATALOGUE));
		lines.removeIf(line -> line.startsWith("#"));
		String[] sizes = lines.remove(0).split(",");
		for (String line : lines) {
			String[] field = line.split(",");
			costs.put(field[0], new BigDecimal(field[1]));
			for (int i = 2; i < field.length; i++) {
				stock.put(field[0] + " " + sizes[i], new BigDecimal(field[i]));
			}
		}
	}
	public synchronized Cost QryProdCost(BigDecimal ItemNo) throws Exception {
		BigDecimal cost = costs.get(ItemNo.toPlainString());
		if (cost == null) {
			throw new Exception("Item " + ItemNo + " is not on file");
		}
		Cost result = new Cost();
		result.setCost(cost);
		return result;
	}
	public synchronized Order OrderSupply(BigDecimal ItemNo, BigDecimal Quantity, String Size) {
		Order result = new Order();
		String item = ItemNo.toPlainString();
		String itemSize = item + " " + Size;
		BigDecimal onHand = stock.getOrDefault(itemSize, BigDecimal.ZERO);
		if (!costs.containsKey(item)) {
			result.setReturnCode("U");
		} else if (onHand.compareTo(Quantity) < 0) {
			result.setReturnCode("I");
		} else {
			stock.put(itemSize, onHand.subtract(Quantity));
			result.setReturnCode("S");
			result.setPrice(costs.get(item).multiply(Quantity));
		}
		return result;
	}

	/** wholesale.QryProdCostResult */
	public static class Cost {
		private BigDecimal cost;

		public BigDecimal getCost() {
			return cost;
		}
		public void setCost(BigDecimal cost) {
			this.cost = cost;
		}
	}

	/** order.OrderSupplyResult */
	public static class Order {
		private String returnCode;
		private BigDecimal price;

		public String getReturnCode() {
			return returnCode;
		}
		public void setReturnCode(String returnCode) {
			this.returnCode = returnCode;
		}
		public BigDecimal getPrice() {
			return price;
		}
		public void setPrice(BigDecimal price) {
			this.price = price;
		}
	}
}
