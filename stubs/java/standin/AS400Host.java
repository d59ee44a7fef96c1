// Stand-in for the IBM i host (not rebuilt): just enough of it for the shop's host program calls.
package standin;

import com.ibm.as400.access.AS400;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for the IBM i host, inside the app's JVM: each signed-on AS400 object is served
 * by a job of its own, whose subfile SFL1 is loaded from the item file stubs/items.csv, and the
 * host program GetItem returns the item of the row selected in a subfile.
 */
public class AS400Host {
	static final String ITEM_FILE = "stubs/items.csv";
	static final String[] FIELDS = {"prodno", "desc", "cost", "retail", "image"};
	private static final Map<AS400, Job> jobs = Collections.synchronizedMap(new IdentityHashMap<>());
	private static int lastJobNumber;

	public static void signOn(AS400 as400) throws IOException {
		jobs.put(as400, new Job(as400.getUserId()));
	}
	public static Job job(AS400 as400) {
		Job job = jobs.get(as400);
		if (job == null) {
			throw new IllegalStateException("No job serves " + as400.getUserId() + " on " + as400.getSystemName());
		}
		return job;
	}
	public static void end(AS400 as400) {
		jobs.remove(as400);
	}

	/** desc and image are text, the other fields numbers */
	static boolean isText(int field) {
		return field == 1 || field == 4;
	}

	public static class Job {
		public final String number;
		public final Map<String, Subfile> subfiles = new LinkedHashMap<>();

		Job(String user) throws IOException {
			synchronized (AS400Host.class) {
				number = String.format("%06d/%s/QZRCSRVS", ++lastJobNumber, user);
			}
			Subfile items = new Subfile();
			for (String line : Files.readAllLines(Paths.get(ITEM_FILE))) {
				if (!line.startsWith("#")) {
					String[] field = line.split(",");
					Map<String, Object> row = new HashMap<>();
					for (int i = 0; i < FIELDS.length; i++) {
						row.put(FIELDS[i], isText(i) ? field[i] : new BigDecimal(field[i]));
					}
					items.rows.add(row);
				}
			}
			subfiles.put("SFL1", items);
		}
		/**
		 * Runs a host program with its parameters by name and gives its outputs by name.
		 */
		public synchronized Map<String, Object> call(String program, Map<String, Object> parameters) {
			if (!"GetItem".equals(program)) {
				throw new IllegalArgumentException("Program " + program + " not found on the host");
			}
			Subfile subfile = subfiles.get(((String) parameters.get("subfile")).trim());
			Map<String, Object> item = (subfile == null || subfile.selected == 0)
				? null : subfile.rows.get(subfile.selected - 1);
			Map<String, Object> outputs = new HashMap<>();
			outputs.put("flow", (item == null) ? "NOTOK" : "OK");
			for (int i = 0; i < FIELDS.length; i++) {
				Object blank = isText(i) ? "" : BigDecimal.ZERO;
				outputs.put("info." + FIELDS[i], (item == null) ? blank : item.get(FIELDS[i]));
			}
			return outputs;
		}
	}

	/**
	 * A subfile's rows, and the relative record number (from 1) of the selected row, or 0.
	 */
	public static class Subfile {
		public final List<Map<String, Object>> rows = new ArrayList<>();
		public int selected;
	}
}
