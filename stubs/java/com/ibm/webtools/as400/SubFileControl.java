// Stand-in for IBM's web-tools runtime, which no registry serves: written from the callers in this project.
package com.ibm.webtools.as400;

import com.ibm.connector.as400.ProgramCallCommand;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import standin.AS400Host;

/**
 * Joins the subfiles of the session's host job to the pages: a page lists a subfile's rows, and
 * its form posts the relative record number (from 1) of the row the user selected under the
 * subfile's name.
 */
public class SubFileControl {
	/**
	 * Selects in each subfile of the session's job the row the request names, or none.
	 */
	public static void handleSubmit(HttpServletRequest request, HttpServletResponse response,
		HttpServlet servlet, String errorPage) throws IOException {
		for (Map.Entry<String, AS400Host.Subfile> subfile : job(request).subfiles.entrySet()) {
			String row = request.getParameter(subfile.getKey());
			subfile.getValue().selected = (row == null) ? 0 : Integer.parseInt(row);
		}
	}
	/**
	 * The rows of a subfile of the session's job, each by field name.
	 */
	public static List<Map<String, Object>> getRows(HttpServletRequest request, String subfile) throws IOException {
		return job(request).subfiles.get(subfile).rows;
	}
	private static AS400Host.Job job(HttpServletRequest request) throws IOException {
		return AS400Host.job(
			new ProgramCallCommand(request.getSession(), request, null, null, "").getAS400Object());
	}
}
