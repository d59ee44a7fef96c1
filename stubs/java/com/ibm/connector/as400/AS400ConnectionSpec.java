// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.connector.as400;

import com.ibm.as400.access.AS400;

/**
 * The host connection of one session, kept in the session under "connctionSpec", with the
 * session's AS400 object once ProgramCallCommand.getAS400Object has signed it on.
 */
public class AS400ConnectionSpec {
	String projectName;
	String server;
	String logonID;
	String logonPassword;
	boolean hostProgramCall;
	String[] libList;
	AS400 as400;

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setLogonID(String logonID) {
		this.logonID = logonID;
	}
	public void setLogonPassword(String logonPassword) {
		this.logonPassword = logonPassword;
	}
	public void setHostProgramCall(boolean hostProgramCall) {
		this.hostProgramCall = hostProgramCall;
	}
	public void setAS400LibList(String[] libList) {
		this.libList = libList;
	}
}
