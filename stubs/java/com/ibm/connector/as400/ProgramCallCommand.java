// Stand-in for IBM's connector runtime, which no registry serves: written from the callers in this project.
package com.ibm.connector.as400;

import com.ibm.as400.access.AS400;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import standin.AS400Host;

/**
 * Runs the host program named in its interaction spec in the session's host job, with the
 * input record's values, and writes the program's outputs into the output record.
 */
public class ProgramCallCommand {
	private final HttpSession session;
	private final AS400InteractionSpec interactionSpec = new AS400InteractionSpec();
	private ProgramCallRecord input;
	private ProgramCallRecord output;
	private boolean traceToErrorPage;
	private String tracePrefix = "";

	public ProgramCallCommand(HttpSession session, HttpServletRequest request,
		HttpServletResponse response, HttpServlet servlet, String errorPage) {
		this.session = session;
	}
	public AS400ConnectionSpec getConnectionSpec() {
		synchronized (session) {
			AS400ConnectionSpec spec = (AS400ConnectionSpec) session.getAttribute("connctionSpec");
			if (spec == null) {
				spec = new AS400ConnectionSpec();
				session.setAttribute("connctionSpec", spec);
			}
			return spec;
		}
	}
	public AS400InteractionSpec getInteractionSpec() {
		return interactionSpec;
	}
	/**
	 * The session's AS400 object, signed on to a job of the host at the first call.
	 */
	public AS400 getAS400Object() throws IOException {
		AS400ConnectionSpec spec = getConnectionSpec();
		synchronized (spec) {
			if (spec.as400 == null) {
				spec.as400 = new AS400(spec.server, spec.logonID, spec.logonPassword);
				AS400Host.signOn(spec.as400);
			}
			return spec.as400;
		}
	}
	public void setTraceToErrorPage(boolean traceToErrorPage, String tracePrefix) {
		this.traceToErrorPage = traceToErrorPage;
		this.tracePrefix = tracePrefix;
	}
	public void setInput(ProgramCallRecord input) {
		this.input = input;
	}
	public void setOutput(ProgramCallRecord output) {
		this.output = output;
	}
	public void execute() throws Exception {
		String prefix = interactionSpec.getProgramName() + ".";
		Map<String, Object> parameters = new HashMap<>();
		for (Map.Entry<String, Object> value : input.values.entrySet()) {
			if (value.getKey().startsWith(prefix)) {
				parameters.put(value.getKey().substring(prefix.length()), value.getValue());
			}
		}
		try {
			Map<String, Object> outputs =
				AS400Host.job(getAS400Object()).call(interactionSpec.getProgramName(), parameters);
			for (Map.Entry<String, Object> value : outputs.entrySet()) {
				output.setValue(prefix + value.getKey(), value.getValue());
			}
		} catch (Exception e) {
			throw new Exception((traceToErrorPage ? tracePrefix : "") + e.getMessage(), e);
		}
	}
}
