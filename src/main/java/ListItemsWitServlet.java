import com.ibm.as400.access.AS400;
import com.ibm.connector.as400.AS400ConnectionSpec;
import com.ibm.connector.as400.AffinityBindingListener;
import com.ibm.connector.as400.ProgramCallCommand;
import com.ibm.webtools.as400.GenericDebugSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ListItemsWitServlet extends HttpServlet implements Serializable {
  /** 
   * Handles GET requests by delegating to performTask.
   */
  public void doGet( HttpServletRequest request, HttpServletResponse response )	{
    performTask ( request, response );
  }
  /** 
   * Handles POST requests by delegating to performTask.
   */
  public void doPost( HttpServletRequest request, HttpServletResponse response ) {
    performTask ( request, response );
  }
  /**
   * This method is called by doGet and doPost methods. 
   *
   * Sets up the host connection for new sessions, forwards to a requested
   * next or previous page if one is given, and otherwise clears previous
   * inputs and outputs from the session and forwards to the item list page.
   */
  public void performTask(HttpServletRequest request, HttpServletResponse response) {
    HttpSession session = request.getSession (true);
    try {
      //// Define parameters for step 1
      String sJobNumber = "";
      String projectName = "SV000618";
      String errorPage = "";
      boolean bTraceToErrorPage = false;
      ProgramCallCommand aProgramCallCommand = null;
      String tracePrefix = "WDT400:";
      System.out.println ( tracePrefix + " Servlet starts" );
      tracePrefix += session.getId () + ":";
      //// Step 1: Create the program call command.
      aProgramCallCommand = new ProgramCallCommand(session, request, response, this, errorPage);
      if (session.isNew () == true || session.getAttribute ("connctionSpec") == null) {
        // this is a new session so recreate the connection spec.
        System.out.println ( tracePrefix + " setting up for new session" );
        //// Step 2: Get the connection spec. Step 2 depends upon the connection factory. 
        AS400ConnectionSpec connSpec = (AS400ConnectionSpec) aProgramCallCommand.getConnectionSpec();
        connSpec.setProjectName(projectName);
        connSpec.setServer(
	this.getServletContext ().getInitParameter ("WDT_HOSTNAME"));
        connSpec.setLogonID(
	this.getServletContext ().getInitParameter ("WDT_USERID"));
        connSpec.setLogonPassword(
	this.getServletContext ().getInitParameter ("WDT_PASSWORD"));
        connSpec.setHostProgramCall (false);
        //set library list if specified 
        String llist =
	this.getServletContext ().getInitParameter ("WDT_RUNTIMELIB");
        if (llist != null && llist.length () > 0) {
          StringTokenizer token = new StringTokenizer (llist);
          int i = 0;
          Vector lib = new Vector();  
          while (token.hasMoreElements ()) { 
            lib.addElement (token.nextToken());
            i++;    
          }
          if (lib.size () > 0 ) {
            String libl[] = new String [lib.size ()];
            for (int j = 0 ; j < lib.size (); j++)
              libl[j] = (String) lib.elementAt (j);                 
            connSpec.setAS400LibList (libl);
          }
        }
        // Trace the error content into the session if enabled
        String traceFlag =
	this.getServletContext ().getInitParameter ("FLGERRORDETAILS");
        if (traceFlag != null && traceFlag.equalsIgnoreCase ("true"))
          session.setAttribute ("Affinity_TraceToErrorPage", new Boolean (true));
        // register a listener for a session based connection
        session.setAttribute ("Affinity_SessionListener", new AffinityBindingListener ());
      }
     if (session.getAttribute ("Affinity_TraceToErrorPage") != null && 
	((Boolean) session.getAttribute ("Affinity_TraceToErrorPage")).booleanValue () == true) {
	  bTraceToErrorPage = true;
      }
      AS400 as400 = aProgramCallCommand.getAS400Object ();
      sJobNumber = GenericDebugSupport.getJobNumber(as400);
      tracePrefix += sJobNumber + ";";
      // set the job name's prefix for the error log
      aProgramCallCommand.setTraceToErrorPage(bTraceToErrorPage,tracePrefix);      
      session.removeAttribute ("Affinity_ErrorField"); 
      session.removeAttribute ("Affinity_ErrorMessageText"); 
      //// Step 3: Check for requesting next or previous webbeans
      String nextPage = request.getParameter ("affinity_next");
      if (nextPage == null || nextPage.trim ().length () == 0)
        nextPage = request.getParameter ("affinity_previous");
      if (nextPage != null && nextPage.trim ().length () > 0) {
	if (nextPage.charAt (0) != '/')
          nextPage = "/" + nextPage;
        if (isForwardablePath (nextPage)) {
	  this.getServletContext ().getRequestDispatcher (nextPage).forward (request, response);
          return;
        }
      }
      //// Step 4: Clear all previous inputs and outputs.
      // Remove all webbeans Field variables and webbeans reference names from session context.. 
      Enumeration en = session.getAttributeNames();
      if ( en != null ) {
        while (en.hasMoreElements ()) {
          String affinityName = (String) en.nextElement ();
          if (affinityName != null) {
  if (affinityName.indexOf ("Affinity_I_") == 0 || affinityName.indexOf ("Affinity_O_") == 0)
              session.removeAttribute (affinityName);
          }
        }
      }
      //// Step 5: forward the page 
      nextPage = "/ListItems.jsp";
      RequestDispatcher dispatch = request.getRequestDispatcher (nextPage);
      dispatch.forward (request, response);
    }
    catch (Throwable theException) {
      handleError ( request, response, theException );    
      return;
    }
  } 
  private static boolean isForwardablePath (String path) {
    int query = path.indexOf ('?');
    String target = (query >= 0) ? path.substring (0, query) : path;
    try {
      target = URLDecoder.decode (target, "UTF-8");
    } catch (Exception ex) {
      return false;
    }
    target = target.replace ('\\', '/');
    StringTokenizer segments = new StringTokenizer (target, "/");
    boolean first = true;
    while (segments.hasMoreTokens ()) {
      String segment = segments.nextToken ();
      int param = segment.indexOf (';');
      if (param >= 0)
        segment = segment.substring (0, param);
      segment = segment.trim ();
      if (segment.length () == 0 || segment.equals ("."))
        continue;
      if (segment.equals (".."))
        return false;
      if (first && (segment.equalsIgnoreCase ("WEB-INF") || segment.equalsIgnoreCase ("META-INF")))
        return false;
      first = false;
    }
    return true;
  }

 public void handleError (
    HttpServletRequest request, 
    HttpServletResponse response, 
    Throwable e)
    {
    try {
        String message = e.getLocalizedMessage ();
        String stackTrace = printStackToString (e);
        log (message + "\n" + stackTrace);
        // If for any reason this fails, the throwable is printed to standard error. 
        response.sendError (
          HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    catch ( Throwable ex ) {
        ex.printStackTrace ();
    }
  } 

 public static synchronized String printStackToString
(Throwable aThrowable)
 {
 try {
ByteArrayOutputStream stream =
 new ByteArrayOutputStream ();
 PrintWriter aPrintWriter = new PrintWriter (stream, true);
 aThrowable.printStackTrace (aPrintWriter);
 aPrintWriter.flush ();
 aPrintWriter.close ();
stream.flush ();
 stream.close ();
 return stream.toString ();
 } catch (Throwable ex) {
return aThrowable.toString ();
 }
 }
}
