// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.connector.as400;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import standin.AS400Host;

/**
 * Ends the session's host job when the session ends.
 */
public class AffinityBindingListener implements HttpSessionBindingListener {
	private AS400ConnectionSpec connectionSpec;

	public void valueBound(HttpSessionBindingEvent event) {
		connectionSpec = (AS400ConnectionSpec) event.getSession().getAttribute("connctionSpec");
	}
	public void valueUnbound(HttpSessionBindingEvent event) {
		if (connectionSpec != null && connectionSpec.as400 != null) {
			AS400Host.end(connectionSpec.as400);
		}
	}
}
