/*
 * Places a supply order using the quantity, prodno and size request parameters, sends it through a
 * SOAP proxy, and forwards to an outcome page. performRequest parses the inputs, calls OrderSupply
 * and checks the returned code. A code of S leads to /orderok.jsp. Any other code, or any
 * exception, leads to /orderfailed.jsp with a message stored in session attribute MSG. GET and
 * POST are handled the same way.
 */
import java.io.IOException;
import java.math.BigDecimal;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mappings.Order_OrderSupplyResultContentType;

import proxy.soap.OrderSupplyServicesProxy;

public class OrderSupplyServlet extends HttpServlet 
{
    //General messages
	public static final String NO_STOCK = "Insufficient stock to fulfill request";
	public static final String INVALID_NUMBER = "The requested stock number is not on file";
	public static final String UNKNOWN = "An unknown return code was received";	
	public static final String FAIL = "An error occured ordering the item: ";
	
	/**
	 * Prefix for console trace lines, built from the runtime class name plus ": ".
	 */
	public String me = this.getClass().getName() + ": ";

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{  		    
        performRequest(request, response);    
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
	    performRequest(request, response);
	}

	public void performRequest(HttpServletRequest request, HttpServletResponse response)
	{
        // Get session pointer
	    HttpSession session = request.getSession(true);    
		String  nextPage = "/orderok.jsp";

		try {
        // A missing or non-numeric parameter makes the BigDecimal constructor throw. The catch
        // below then stores FAIL plus the exception text.
        BigDecimal bdquantity = new BigDecimal(request.getParameter("quantity") );
		BigDecimal bdItemNumber = new BigDecimal(request.getParameter("prodno") );
		String size = request.getParameter("size");

	    // Instantiate proxy directly
	    OrderSupplyServicesProxy service1 = new OrderSupplyServicesProxy();

	        System.out.println(me + "Invoking order service");
	        Order_OrderSupplyResultContentType  result = service1.OrderSupply(bdItemNumber, bdquantity, size);

	        //Check return code
	        if (result.getReturnCode().equals("S"))
	        {
                nextPage = "/orderok.jsp";
            }
            else
            {
                nextPage = "/orderfailed.jsp";
                
                if (result.getReturnCode().equals("I"))
                {
                  session.setAttribute("MSG", NO_STOCK);
                }
                else if (result.getReturnCode().equals("U"))
                {
                  session.setAttribute("MSG", INVALID_NUMBER);
                } else {
                  session.setAttribute("MSG", UNKNOWN);
                }
            }
        } catch (Exception e)
        {
    	    nextPage = "/orderfailed.jsp"; 
            // If the exception has no message, the text ends in "null".
            session.setAttribute("MSG", FAIL +  e.getMessage()); 
	    }

        System.out.println(me + "Returning output page");
    	// A failed forward is only printed to the console; this method writes no other response.
    	try {	        
    		(getServletContext().getRequestDispatcher(nextPage)).forward(request,response);   
        } catch(Exception  e) {
           System.out.println(me + "Exception returning page: " + e); 
        }

        }
}
