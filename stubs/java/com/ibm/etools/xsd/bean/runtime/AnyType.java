// Stand-in for IBM's XSD bean runtime, which no registry serves: written from the beans in mappings/.
package com.ibm.etools.xsd.bean.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the schema beans: each element is registered by key, and its values
 * are stored and read by key and index. A key that was never registered is refused.
 */
public class AnyType {
	private final Map<String, List<Object>> values = new HashMap<>();

	protected void addElement(String key, Class type) {
		values.put(key, new ArrayList<>());
	}
	protected void basicSet(String key, int index, Object value) {
		List<Object> list = element(key);
		while (list.size() <= index) {
			list.add(null);
		}
		list.set(index, value);
	}
	protected Object basicGet(String key, int index) {
		List<Object> list = element(key);
		return (index < list.size()) ? list.get(index) : null;
	}
	private List<Object> element(String key) {
		List<Object> list = values.get(key);
		if (list == null) {
			throw new IllegalArgumentException("No element " + key + " in " + getClass().getName());
		}
		return list;
	}
}
