// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.ivj.eab.command;

/**
 * A command that reaches a host through the connection spec it is given.
 */
public abstract class CommunicationCommand {
	public abstract Object getConnectionSpec();
}
