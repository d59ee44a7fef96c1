// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.connector.as400;

/**
 * Names the host program that a ProgramCallCommand runs.
 */
public class AS400InteractionSpec {
	private String programName;

	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getProgramName() {
		return programName;
	}
}
