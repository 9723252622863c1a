package com.evletix.intserv.mservice.version;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the app version service, which nothing in the tree implements (版本校验), and for the installer
 * download at /download?sAction=loadApk&amp;versionId=. The versions of each app type are the rows of
 * stubs/data/app_versions.csv (version id, version name ending in its 6-digit build number, versionstatus: 1 forced,
 * else optional; the installer file, a placeholder in stubs/data/files); the latest is the one with the highest build
 * number. getLastVersionId answers {VERSION_ID} of the latest version of the type asked; the download sends the file
 * of the version id asked. AppVersionFilter checks each request's version against the latest.
 */
public class AppVersionServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public HashMap getLastVersionId(String type, String isIosApp, String isIosSevenOne) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		Map<String, String> latest = latest(type);
		if (latest != null) map.put("VERSION_ID", latest.get("versionId"));
		return map;
	}

	/** the row of the latest version of an app type, or null */
	static Map<String, String> latest(String appType) throws Exception {
		Map<String, String> latest = null;
		for (Map<String, String> row : StubData.rows("app_versions.csv")) {
			if (row.get("appType").equals(appType) && (latest == null || build(row.get("versionName")) > build(latest.get("versionName")))) {
				latest = row;
			}
		}
		return latest;
	}

	/** the build number a version name ends in */
	static int build(String versionName) {
		return Integer.parseInt(versionName.substring(versionName.length() - 6));
	}

	@Override
	public void service(javax.servlet.ServletRequest request, javax.servlet.ServletResponse response) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		if (!"loadApk".equals(req.getParameter("sAction"))) {
			super.service(request, response);
			return;
		}
		try {
			for (Map<String, String> row : StubData.rows("app_versions.csv")) {
				if (row.get("versionId").equals(req.getParameter("versionId"))) {
					response.setContentType("application/vnd.android.package-archive");
					response.getOutputStream().write(StubData.file(row.get("file")));
					return;
				}
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
	}
}
