// Stand-in for IBM's web-tools runtime, which no registry serves: written from the callers in this project.
package com.ibm.webtools.as400;

import com.ibm.as400.access.AS400;

import standin.AS400Host;

public class GenericDebugSupport {
	/**
	 * The number of the host job that serves the AS400 object.
	 */
	public static String getJobNumber(AS400 as400) {
		return AS400Host.job(as400).number;
	}
}
