/*
 * Serves one step of an order flow by calling the host program GetItem and publishing its item
 * details in the HTTP session. performTask first configures the connection for a new session, then
 * either forwards straight to a page named by the request or runs the host program. After the host
 * program runs, it stores the returned item fields as session attributes and forwards to a page
 * chosen from the program's flow value. Any Throwable ends in handleError, which logs it and
 * answers 500. WitPlaceOrderServlet later reads the plain prodno, desc and cost attributes set
 * here.
 */
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.ServiceProgramCall;
import com.ibm.connector.as400.AS400ConnectionSpec;
import com.ibm.connector.as400.AffinityBindingListener;
import com.ibm.connector.as400.ProgramCallCommand;
import com.ibm.webtools.as400.SubFileControl;

import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WitOrderServlet extends javax.servlet.http.HttpServlet implements java.io.Serializable
{
		
	/**
	 * GET and POST take the same path, so a page may reach this servlet either way.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {

		performTask(request, response);	
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
	{
		performTask(request, response);
	}

	/**
	 * Steps run in a fixed order: session setup, then trace setup, then the early forward, then
	 * the optional debug start, then the host call, then session cleanup, then output publishing,
	 * then the forward; moving the cleanup after publishing would delete the new Affinity_O_
	 * values.
	 */
	public void performTask(HttpServletRequest request, HttpServletResponse response)
	{
		 
		try{
		   
			String sJobNumber 	= ""; 
			String projectName 	= "SV000618";
			String errorPage 	= "";
			// The prefix grows through the method: "WDT400:" gains the session id and ":" below,
			// then the job number and ";", so later trace lines read like
			// "WDT400:<session>:<job>;".
			String tracePrefix 	= "WDT400:";
		
			boolean bTraceToErrorPage = false;
			ProgramCallCommand aProgramCallCommand =null;

			// Passing true creates a session when none exists, so aSession is never null here.
			HttpSession aSession = request.getSession(true);

			// initial tracing for entry to this servlet
			System.out.println(tracePrefix + " Servlet starts"); 

			// setup trace prefix to be used in tracing messages throughout this servlet

			tracePrefix = tracePrefix + aSession.getId()+":";
	
			// create the command used to call the host program
			aProgramCallCommand = new ProgramCallCommand(aSession, request, response, this, errorPage);
	
		
			// Connection details are copied into the command's connection spec only for a new
			// session, or when the "connctionSpec" attribute is absent; later requests reuse
			// whatever the command finds in the session.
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

				// code for setting the library list
				String llist = this.getServletContext().getInitParameter("WDT_RUNTIMELIB");
				// WDT_RUNTIMELIB is split on StringTokenizer's default whitespace delimiters; for
				// example "LIBA  LIBB" gives the list {"LIBA", "LIBB"}, and a value of only blanks
				// sets no list.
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

				// The flag is stored only during setup, so changing FLGERRORDETAILS affects new
				// sessions only; the check below reads it on every request.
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
			// The job number is asked of the host connection on each request and feeds both the
			// trace prefix and the debug start parameters.
			sJobNumber = com.ibm.webtools.as400.GenericDebugSupport.getJobNumber(aAS400);

			tracePrefix = tracePrefix + sJobNumber + ";";
	
			// assign tracing details to ProgramCallComamnd object
			aProgramCallCommand.setTraceToErrorPage(bTraceToErrorPage, tracePrefix);
	
			java.lang.String[] inputs=null; 

			// Error details from an earlier request are cleared so a forwarded page does not show
			// stale messages.
			aSession.removeAttribute("Affinity_ErrorField"); 
			aSession.removeAttribute("Affinity_ErrorMessageText"); 
	
			// setting up inputs for method:getPrice

			if(request.getParameter("getPrice")!=null){
				// All values of getPrice are kept as an array; they are stored before the
				// early-forward check, so a forwarded page can read them, but a request that goes
				// on to the host call deletes them again in the Affinity_I_ cleanup.
				inputs = request.getParameterValues("getPrice");
				aSession.setAttribute("Affinity_I_getPrice",inputs);
			}										

		 	// affinity_previous is used only when affinity_next is absent or blank.
		 	String inStateParmValue = request.getParameter("affinity_next");
			if (inStateParmValue == null || inStateParmValue.trim().length()==0) {
	
				inStateParmValue = request.getParameter("affinity_previous");
	
			} // end of if (inStateParmValue == null ||)	

			if (inStateParmValue != null && inStateParmValue.trim().length()>0) {

				// A relative name such as "GetCost.jsp" becomes "/GetCost.jsp", because the
				// context dispatcher needs a path starting with "/".
				if (inStateParmValue.charAt(0) != '/') {
					inStateParmValue = "/" + inStateParmValue;
				}

				// A path that leaves the web root or points into WEB-INF or META-INF gets 404 and
				// no forward.
				if (!isForwardablePath(inStateParmValue)) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
		
				// forward to internal page without a program call if input page attribute is set 
				this.getServletContext().getRequestDispatcher(inStateParmValue).forward(request , response);
				return;
			} // end of if (inStateParmValue != null && inStateParmValue.trim().length()>0) {


			((com.ibm.connector.as400.AS400InteractionSpec)aProgramCallCommand.getInteractionSpec()).setProgramName("GetItem");

			ProgramRecord_GetItem getItem = new ProgramRecord_GetItem();

			for(int i=0; i<1; i++){
				getItem.setSubfile(" "); 
			}

			// The subfile is set to a blank before SubFileControl.handleSubmit processes the
			// request, then to "SFL1" before the record is bound; the same record is both input
			// and output, and its results are read back from getItem after execute.
			SubFileControl.handleSubmit(request, response, this, errorPage);						
			getItem.setSubfile("SFL1"); 
			aProgramCallCommand.setInput(getItem);
			aProgramCallCommand.setOutput(getItem);
	
			// The debug start runs only while the session flag _debugCallsDebugStart is Boolean
			// true; each of the four string attributes read below must then be present, or the
			// null value throws and the request ends in handleError.
			if ((aSession.getAttribute("_debugCallsDebugStart") != null ) && (((Boolean) aSession.getAttribute("_debugCallsDebugStart")).booleanValue())){
     
				ServiceProgramCall svPgm = new ServiceProgramCall(aAS400);
									
				ProgramParameter[] parmList = new ProgramParameter[5]; 
        
				String sDebugIPAddr = (String) aSession.getAttribute("_debugIPAddr");
				// Each string is sent as a null-terminated host text value, so the field is one
				// byte longer than the string and '\0' is appended before conversion.
				AS400Text debugIPAddr = new AS400Text(sDebugIPAddr.length()+1, aAS400);
				parmList[0] = new com.ibm.as400.access.ProgramParameter();
				parmList[0].setInputData(debugIPAddr.toBytes(sDebugIPAddr + '\0')); 
				parmList[0].setParameterType(ProgramParameter.PASS_BY_REFERENCE);
                
				String sDebugPort = (String) aSession.getAttribute("_debugPort");
				AS400Text debugPort = new AS400Text(sDebugPort.length()+1, aAS400);
				parmList[1] = new com.ibm.as400.access.ProgramParameter();
				parmList[1].setInputData(debugPort.toBytes(sDebugPort + '\0')); 
				parmList[1].setParameterType(ProgramParameter.PASS_BY_REFERENCE);

				// keep only the last seven characters of the job number
				int len = sJobNumber.length();
				// Only the last seven characters are kept, prefixed with "/"; for example
				// "ABCDEFGHIJ" becomes "/DEFGHIJ". A job number shorter than seven characters
				// throws here.
				String debugJobNumber = "/" + sJobNumber.substring((len-7));
  
				// AS400Text class to convert unicode to EBCDIC
				AS400Text jobNumber = new AS400Text(debugJobNumber.length()+1, aAS400);
				parmList[2] = new com.ibm.as400.access.ProgramParameter();
				parmList[2].setInputData(jobNumber.toBytes(debugJobNumber  + '\0')); 
				parmList[2].setParameterType(ProgramParameter.PASS_BY_REFERENCE);
				 
				String sDebugListenerIPAddr = (String) aSession.getAttribute("_debugListenerIPAddr");
				AS400Text debugListenerIPAddr = new AS400Text(sDebugListenerIPAddr.length()+1, aAS400);
				parmList[3] = new com.ibm.as400.access.ProgramParameter();
				parmList[3].setInputData(debugListenerIPAddr.toBytes(sDebugListenerIPAddr + '\0')); 
				parmList[3].setParameterType(ProgramParameter.PASS_BY_REFERENCE);
                    
				String sDebugListenerPort = (String) aSession.getAttribute("_debugListenerPort");
				AS400Text debugListenerPort = new AS400Text(sDebugListenerPort.length()+1, aAS400);
				parmList[4] = new com.ibm.as400.access.ProgramParameter();
				parmList[4].setInputData(debugListenerPort.toBytes(sDebugListenerPort + '\0'));
				parmList[4].setParameterType(ProgramParameter.PASS_BY_REFERENCE);

				// All five parameters go by reference to the procedure debug_start_affinity in
				// this service program, which returns an integer.
				svPgm.setProgram("/QSYS.LIB/Q5BKICKS.SRVPGM", parmList);

                 
				//Set the procedure name
				svPgm.setProcedureName("debug_start_affinity");
				svPgm.setReturnValueFormat(ServiceProgramCall.RETURN_INTEGER);
                    
				System.out.println(tracePrefix + " Calling debug kicker"); 
				     
				// On failure the host messages are only printed and the session flag stays true,
				// so the next request tries the debug start again.
				if (svPgm.run() != true)
				{
					// if failed, dump out messages from the program call
					com.ibm.as400.access.AS400Message[] messageList = svPgm.getMessageList();
					for (int msg = 0; msg < messageList.length; msg++)
					{
						// Show each message.
						System.out.println(messageList[msg].toString());
					}
				} else { 
                    
					// get returned value
					AS400Bin4 bin4 = new AS400Bin4();
                        
					// The 4-byte return value is read from offset 0; success clears the flag, so
					// the start is not repeated for this session.
					Integer RC = (Integer) bin4.toObject(svPgm.getReturnValue(),0);
                        
					System.out.println("return code from kicker: " + RC.toString());
                        
					// unset the debug start call so that it is only done on first pass thru servlet
					aSession.setAttribute("_debugCallsDebugStart", new Boolean(false)); 
                        
				}
           
			}
			System.out.println(tracePrefix + " Calling host program"); 
	
			// Host program call; any failure propagates to the catch and becomes a 500 response.
			aProgramCallCommand.execute();
	
			System.out.println(tracePrefix + " Host program call completed");

			// Every attribute whose name starts with Affinity_I_ or Affinity_O_ is dropped,
			// including Affinity_I_getPrice stored earlier in this request, so only the values
			// published below remain.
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


			// build flow control table
			java.util.Hashtable htFlowControlTable = new java.util.Hashtable();
				// Maps the flow value returned by the host program to a page.
				htFlowControlTable.put ("OK","/GetCost.jsp"); 
				htFlowControlTable.put ("NOTOK","/nosel.jsp"); 
				
			java.lang.String[] outputs = null;
			String sFlowCtrl = getItem.getFlow().toString();
			
			// Each output is wrapped in a one-element String array and stored twice: under its
			// Affinity_O_info. name and under a plain name.
			outputs = new String[1]; 
			for(int i=0; i<1; i++){
				outputs[i]=getItem.getInfo().getProdno().toString();
				System.out.println(tracePrefix +"Output parameter: info.prodno Value:" + outputs[i]);
			}
			aSession.setAttribute("Affinity_O_info.prodno",outputs);
			// The plain names prodno, desc and cost are what WitPlaceOrderServlet copies back into
			// Affinity_O_ attributes.
			aSession.setAttribute("prodno",outputs); 
			


			outputs = new String[1]; 
			for(int i=0; i<1; i++){
				outputs[i]=getItem.getInfo().getDesc().toString();
				System.out.println(tracePrefix +"Output parameter: info.desc Value:" + outputs[i]);
			}
			aSession.setAttribute("Affinity_O_info.desc",outputs);
			aSession.setAttribute("desc",outputs); 
			


			outputs = new String[1]; 
			for(int i=0; i<1; i++){
				outputs[i]=getItem.getInfo().getCost().toString();
				System.out.println(tracePrefix +"Output parameter: info.cost Value:" + outputs[i]);
			}
			aSession.setAttribute("Affinity_O_info.cost",outputs);
			aSession.setAttribute("cost",outputs); 
			


			outputs = new String[1]; 
			for(int i=0; i<1; i++){
				outputs[i]=getItem.getInfo().getRetail().toString();
				System.out.println(tracePrefix +"Output parameter: info.retail Value:" + outputs[i]);
			}
			aSession.setAttribute("Affinity_O_info.retail",outputs);
			aSession.setAttribute("retail",outputs); 
			


			outputs = new String[1]; 
			for(int i=0; i<1; i++){
				outputs[i]=getItem.getInfo().getImage().toString();
				System.out.println(tracePrefix +"Output parameter: info.image Value:" + outputs[i]);
			}
			aSession.setAttribute("Affinity_O_info.image",outputs);
			aSession.setAttribute("image",outputs); 
			
			
			String sNextPage = "";
			// Default page, used when the flow value is neither a table key nor a path.
			sNextPage = "/GetCost.jsp";
				
			// work out next page (if any)
			if (htFlowControlTable.containsKey (sFlowCtrl)) {
				sNextPage = (String) htFlowControlTable.get (sFlowCtrl);
				
			} else if (sFlowCtrl.length() > 1 &&sFlowCtrl.charAt (0) == '/') {	
				sNextPage = sFlowCtrl;
			} // End if (htFlowControlTable.containsKey
			System.out.println(tracePrefix + "Posting output page:" + sNextPage);
			RequestDispatcher dispatch = request.getRequestDispatcher(sNextPage);
			dispatch.forward(request, response);
		}catch (Throwable theException) {
			// Every failure in the request, including servlet and host errors, ends in the same
			// 500 response.
			handleError(request,response,theException);
		}
	}

	/**
	 * The message and stack trace go to the servlet log; if sending 500 also fails, for example on
	 * a committed response, the trace is printed and nothing more is sent.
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
	 * Decides whether a requested page may be forwarded to; for example "/a/../WEB-INF/web.xml"
	 * normalizes to "/WEB-INF/web.xml" and is refused, while "/GetCost.jsp?x=1" is accepted.
	 */
	private static boolean isForwardablePath(String path)
	{
		String p = path;
		int q = p.indexOf('?');
		if (q >= 0) {
			p = p.substring(0, q);
		}
		// Backslashes become slashes and each ";..." segment up to the next slash is removed, so
		// "/x;p=1/../../y" becomes "/x/../../y" before normalization.
		p = p.replace('\\', '/').replaceAll(";[^/]*", "");
		String normalized;
		try {
			// URI normalization removes "." segments and resolves ".." against earlier segments; a
			// ".." that climbs above the root stays, giving "/../y" for the example above.
			normalized = new java.net.URI(null, null, p, null).normalize().getPath();
		} catch (java.net.URISyntaxException ex) {
			return false;
		}
		// A path still starting with "/.." would leave the web root, so it is refused.
		if (normalized == null || normalized.equals("/..") || normalized.startsWith("/../")) {
			return false;
		}
		// The comparison ignores case, so "/web-inf/x" is refused as well.
		String upper = normalized.toUpperCase();
		return !(upper.equals("/WEB-INF") || upper.startsWith("/WEB-INF/")
				|| upper.equals("/META-INF") || upper.startsWith("/META-INF/"));
	}

	/**
	 * Renders the stack trace into a string through an in-memory stream; if that fails, only the
	 * throwable's toString() is returned.
	 */
	public static synchronized java.lang.String printStackToString(Throwable aThrowable)
	{
		try{
			java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
			java.io.PrintWriter aPrintWriter = new java.io.PrintWriter(stream, true);
			aThrowable.printStackTrace(aPrintWriter);
			aPrintWriter.flush();
			aPrintWriter.close();
			stream.flush();
			stream.close();

			// Closing a ByteArrayOutputStream has no effect, so its contents can still be read
			// here; bytes are decoded with the platform default charset.
			return stream.toString();
		} catch (Throwable ex) {
			return aThrowable.toString();
		}
	}
		
}
