/*
 * Holds the result of one product cost lookup: the product number and cost as BigDecimal, plus a
 * return code and a message. Each property starts as null or zero until a setter fills it.
 */
import java.math.BigDecimal;

public class CostBean {
    // Properties
    private BigDecimal productNumber = null;
    private BigDecimal cost = null;
    private int returnCode = 0;
    /**
     * QryProdCostServlet clears this to null and sets it only when the service call throws.
     */
    private String message = null;
    // Methods
    public void setProductNumber(BigDecimal n) {
        productNumber = n;
    }
    public BigDecimal getProductNumber() {
        return productNumber;
    }
    public void setCost(BigDecimal c) {
        cost = c;
    }
    public BigDecimal getCost() {
        return this.cost;
    }
    public void setReturnCode(int code) {
        returnCode = code;
    }
    public int getReturnCode() {
        return returnCode;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
