// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.connector.as400;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a host program call, by "program.parameter" names such as "GetItem.flow".
 */
public class ProgramCallRecord {
	final Map<String, Object> values = new HashMap<>();

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
	public Object getValue(String name) {
		return values.get(name);
	}
}
