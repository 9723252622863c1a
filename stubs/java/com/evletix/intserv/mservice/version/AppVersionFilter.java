package com.evletix.intserv.mservice.version;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the server's version check on the Hessian services (part of AppVersionServlet's stand-in): a request
 * whose versionId header is older (lower build number) than the latest version of its appType header is answered as
 * usual plus the headers errorcode 20001, versionaddr (the latest installer's download address) and versionstatus.
 */
public class AppVersionFilter implements Filter {

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		String version = req.getHeader("versionId");
		try {
			Map<String, String> latest = version == null ? null : AppVersionServlet.latest(req.getHeader("appType"));
			if (latest != null && AppVersionServlet.build(version) < AppVersionServlet.build(latest.get("versionName"))) {
				HttpServletResponse res = (HttpServletResponse) response;
				res.setHeader("errorcode", "20001");
				res.setHeader("versionaddr", req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort()
						+ req.getContextPath() + "/download?sAction=loadApk&versionId=" + latest.get("versionId"));
				res.setHeader("versionstatus", latest.get("versionstatus"));
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		chain.doFilter(request, response);
	}

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}
}
