/*
 * Looks up a product's wholesale cost through a SOAP proxy. It forwards to /ReturnedCost.jsp with
 * the outcome in a CostBean, stored as request attribute cb. The bean always carries the product
 * number. It gets a cost when the call succeeds, or a SOAP_ERROR message when the call throws.
 */
import java.io.IOException;
import java.math.BigDecimal;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mappings.Wholesale_QryProdCostResultContentType;

import proxy.soap.QryProdCostServicesProxy;

public class QryProdCostServlet extends HttpServlet
{
    // Error codes
    public static final int OK = 0;
    public static final int NOSTOCK = 1;

    // Error message 
    public static final String SOAP_ERROR = "Error occured retrieving cost from the wholesaler: ";

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {          
        performRequest(request, response);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        performRequest(request, response);
    }

  /**
  * performRequest is called from doGet and doPost.  It gets the cost
  * for the given product number by calling the wholesaler service.
  */
    public void performRequest(HttpServletRequest request, HttpServletResponse response)
    {
      // Make sure a session exists
      request.getSession(true);

      // This parse runs before the try block. A missing or non-numeric prodno therefore propagates
      // out of this method and never reaches the bean.
      BigDecimal bdItemNumber = new BigDecimal(request.getParameter("prodno") );

      CostBean cb = new CostBean( );
      // A null message is the success state; only the catch below sets one.
      cb.setMessage( null );

      // Instantiate proxy directly
      QryProdCostServicesProxy service1 = new QryProdCostServicesProxy();

      try {
          System.out.println("Getting cost from proxy");
          Wholesale_QryProdCostResultContentType result = service1.QryProdCost( bdItemNumber );
          // When the call throws, the cost stays null and the message is set instead.
          cb.setCost(result.getCost());

       } catch (Exception e)
       {
          System.out.println("Exception getting cost from proxy: " + e);
          cb.setMessage(SOAP_ERROR + e.getMessage());
       }

        // Set after the try block so the bean carries the product number on both success and
        // failure.
        cb.setProductNumber( bdItemNumber );

        // Forward to display page
        request.setAttribute("cb", cb);

        // A failed forward is only printed to the console.
        try {
            (getServletContext().getRequestDispatcher("/ReturnedCost.jsp")).forward(request,
                response);
        } catch(Exception 	e) {
            System.out.println("Exception: " + e);
        }
    }
}
