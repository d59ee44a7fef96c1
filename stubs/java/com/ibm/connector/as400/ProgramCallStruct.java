// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.connector.as400;

/**
 * A structure parameter of a record; its values are read through the parent record.
 */
public class ProgramCallStruct {
	private final ProgramCallRecord parent;

	public ProgramCallStruct(ProgramCallRecord parent) {
		this.parent = parent;
	}
	public Object getValue(String name) {
		return parent.getValue(name);
	}
}
