/*
 * Shows the order page for the item that WitOrderServlet looked up, without calling any host
 * program. It runs the same session setup and early-forward handling as WitOrderServlet, then
 * drops all Affinity_I_ and Affinity_O_ session attributes. Next it republishes the prodno, desc
 * and cost values that WitOrderServlet stored as Affinity_O_prodno, Affinity_O_desc and
 * Affinity_O_cost, and forwards to /order.jsp. Failures go to handleError, which logs them and
 * sends 500.
 */
import com.ibm.connector.as400.AS400ConnectionSpec;
import com.ibm.connector.as400.AffinityBindingListener;
import com.ibm.connector.as400.ProgramCallCommand;

import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WitPlaceOrderServlet extends javax.servlet.http.HttpServlet implements  java.io.Serializable
	{
		
	/**
	 * GET and POST share the same handling.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {

		performTask(request, response);	
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		{
		performTask(request, response);
		}

	/**
	 * The command object is created even though no program runs here; it configures the connection
	 * spec for a new session and supplies the host connection used to read the job number for the
	 * trace prefix.
	 */
	public void performTask(HttpServletRequest request, 	HttpServletResponse response)
			
		{
		try{   
			System.out.println("In WitPlaceOrderServlet");
			String sJobNumber 	= ""; 
			String projectName 	= "SV000618";
			String errorPage    = "";
			boolean bTraceToErrorPage = false;
			ProgramCallCommand aProgramCallCommand =null;
			String tracePrefix="WDT400:";

			HttpSession aSession = request.getSession(true);

			// initial tracing for entry to this servlet
			System.out.println(tracePrefix + " Servlet starts"); 

			// setup trace prefix to be used in tracing messages throughout this servlet
			tracePrefix = tracePrefix + aSession.getId()+":";
	
			// create the command used to call the host program
			aProgramCallCommand = new ProgramCallCommand(aSession, request, response, this, errorPage);
	
		
			// Setup runs only for a new session or when "connctionSpec" is absent, copying host
			// name, user, password and library list from context init parameters.
			if (aSession.isNew()|| (aSession.getAttribute("connctionSpec")==null)){

				System.out.println(tracePrefix + " setting up for new session"); 
				// if new session:
				// obtain connection spec and set it up

				AS400ConnectionSpec conn_Spec = (AS400ConnectionSpec)aProgramCallCommand.getConnectionSpec();

				// setup project name
				conn_Spec.setProjectName(projectName);

				// set program call details
			
				conn_Spec.setServer(this.getServletContext().getInitParameter("WDT_HOSTNAME"));
				conn_Spec.setLogonID(this.getServletContext().getInitParameter("WDT_USERID"));
				conn_Spec.setLogonPassword(this.getServletContext().getInitParameter("WDT_PASSWORD"));

				String llist = this.getServletContext().getInitParameter("WDT_RUNTIMELIB");
				// The library list is split on whitespace; for example "LIBA LIBB" gives {"LIBA",
				// "LIBB"}.
				if (llist != null && llist.length() > 0) {
					StringTokenizer token = new StringTokenizer(llist);
					int i =0;
					java.util.Vector lib = new java.util.Vector();
					while (token.hasMoreElements()) {
						lib.addElement(token.nextToken());
						i=i+1;

					} // end of while (token.hasMoreElements()) {
					if (lib.size()>0) {
						String libl[] = new String[lib.size()];

						for (int j=0;j < lib.size(); j++) {
							libl[j] = (String)lib.elementAt(j);

						}

						conn_Spec.setAS400LibList(libl);

					} // end of if (lib.size()>0) {

				} // end of if (llist != null && llist.length() > 0) {

				String traceFlag = this.getServletContext().getInitParameter("FLGERRORDETAILS");
				// The trace flag is stored once per session and read on every request below.
				if (traceFlag != null && traceFlag.equalsIgnoreCase("true") ) {
					aSession.setAttribute("Affinity_TraceToErrorPage", new Boolean(true));

				} // end of if (traceFlag != null && traceFlag.equalsIgnoreCase("true") ) {

				// set attribute with new session listener object
				aSession.setAttribute("Affinity_SessionListener", new AffinityBindingListener());

			} // end of if (aSession.isNew (  ) 

			// trace to error page if set for the project
			if (aSession.getAttribute("Affinity_TraceToErrorPage") != null && ((Boolean)aSession.getAttribute("Affinity_TraceToErrorPage")).booleanValue()) { 
				bTraceToErrorPage = true;  
			}

			// colaborate with AS400 object to obtain job number
			com.ibm.as400.access.AS400  aAS400 = aProgramCallCommand.getAS400Object();
			// Obtaining the job number contacts the host, so a connection failure here ends in a
			// 500 response even though no program is called.
			sJobNumber = com.ibm.webtools.as400.GenericDebugSupport.getJobNumber(aAS400);
			tracePrefix = tracePrefix + sJobNumber + ";";
	
			aProgramCallCommand.setTraceToErrorPage(bTraceToErrorPage, tracePrefix);
	
			
			// Clears error details left by an earlier request before any forward.
			aSession.removeAttribute("Affinity_ErrorField"); 
			aSession.removeAttribute("Affinity_ErrorMessageText"); 

		 	// affinity_next wins; affinity_previous is used only when next is missing or blank,
		 	// and a leading "/" is added when absent.
		 	String inStateParmValue = request.getParameter("affinity_next");
			if (inStateParmValue == null || inStateParmValue.trim().length()==0) {	
				inStateParmValue = request.getParameter("affinity_previous");	
			} 

			if (inStateParmValue != null && inStateParmValue.trim().length()>0) {

				if (inStateParmValue.charAt(0) != '/') {
					inStateParmValue = "/" + inStateParmValue;
				}

				// Paths that normalize outside the web root or into WEB-INF or META-INF get 404.
				if (!isForwardablePath(inStateParmValue)) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
		
				// forward to internal page without a program call if input page attribute is set 
				this.getServletContext().getRequestDispatcher(inStateParmValue).forward(request , response);
				return;
			} // end of if (inStateParmValue != null && inStateParmValue.trim().length()>0) {
	
			// The cleanup also removes the Affinity_O_info.* values from WitOrderServlet; the
			// plain prodno, desc and cost attributes survive because their names lack the
			// prefixes.
			java.util.Enumeration en = aSession.getAttributeNames();
			String affinityName = null;
			if (en != null) {
				while (en.hasMoreElements ()) {
					affinityName = (String) en.nextElement();
					if( affinityName != null && ((affinityName.indexOf ("Affinity_I_") == 0) || (affinityName.indexOf ("Affinity_O_") == 0))) {
						aSession.removeAttribute (affinityName);
					}
				} // End while (en.hasMoreElements ())		
			} // End if (en != null)		


			// Each value is the one-element array stored by WitOrderServlet; if it is missing,
			// getAttribute returns null and setAttribute with null removes the Affinity_O_ name,
			// so the page sees no value. Retail and image are not copied.
			aSession.setAttribute("Affinity_O_prodno",aSession.getAttribute("prodno")); 
			aSession.setAttribute("Affinity_O_desc",aSession.getAttribute("desc")); 
			aSession.setAttribute("Affinity_O_cost",aSession.getAttribute("cost")); 
					
			
			String sNextPage = "";
			sNextPage = "/order.jsp";

			// The path starts with "/", so it resolves from the web application root rather than
			// from the request path.
			RequestDispatcher dispatch = request.getRequestDispatcher( sNextPage);
			dispatch.forward(request, response);
		}catch (Throwable theException) {
					handleError(request,response,theException);
		}
	}

		/**
		 * Logs the localized message (possibly null) with the stack trace, then sends 500; a
		 * failure while doing so is only printed.
		 */
		public void handleError(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response, Throwable e)
		{
				try{
					String message = e.getLocalizedMessage();
					String stackTrace = printStackToString(e);
					log(message+"\n"+stackTrace);
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);	
				}catch(Throwable ex){ex.printStackTrace();}
		}
		
		/**
		 * Removes the query string and ";" segments, normalizes the path, then refuses any path
		 * above the root or inside WEB-INF or META-INF, ignoring case; for example "/x/../../y"
		 * becomes "/../y" and is refused.
		 */
		private static boolean isForwardablePath(String path)
		{
			String p = path;
			int q = p.indexOf('?');
			if (q >= 0) {
				p = p.substring(0, q);
			}
			p = p.replace('\\', '/').replaceAll(";[^/]*", "");
			String normalized;
			try {
				normalized = new java.net.URI(null, null, p, null).normalize().getPath();
			} catch (java.net.URISyntaxException ex) {
				return false;
			}
			if (normalized == null || normalized.equals("/..") || normalized.startsWith("/../")) {
				return false;
			}
			String upper = normalized.toUpperCase();
			return !(upper.equals("/WEB-INF") || upper.startsWith("/WEB-INF/")
					|| upper.equals("/META-INF") || upper.startsWith("/META-INF/"));
		}

			/**
			 * Returns the full stack trace as text, or the throwable's toString() if writing it
			 * fails.
			 */
			public static synchronized java.lang.String printStackToString(Throwable aThrowable) {
				try{
						java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
						java.io.PrintWriter aPrintWriter = new java.io.PrintWriter(stream, true);
						aThrowable.printStackTrace(aPrintWriter);
						aPrintWriter.flush();
						aPrintWriter.close();
						stream.flush();
						stream.close();
						return stream.toString();
				} catch (Throwable ex) {
						return aThrowable.toString();		

				}

			}
			
		}
