/*
 * Switches this JVM's SSO client to remote calls against a locally started server. It writes two
 * keys into Property's static properties through reflection, and it builds Hessian proxies with
 * the same RemoteFactory the façades use. use must run before any façade call; create calls it
 * itself.
 */
package com.evletix.intserv;

import com.evletix.intserv.basic.remote.RemoteFactory;
import com.evletix.intserv.basic.runtime.Property;

import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Points this JVM's SSO façades (INTSERV_LOCAL_SSO not Y) at the server web app started for the tests, on
 * -Djetty.port (the pom's 8089 when not given), without touching is_sys.properties.
 */
public class RemoteSso {

	public static String base() {
		return "http://127.0.0.1:" + System.getProperty("jetty.port", "8089");
	}

	public static void use() throws Exception {
		// Reading one key first makes Property load its properties, so the table fetched below
		// holds them before the two keys are overwritten.
		Property.getProperty(0, "INTSERV_LOCAL_SSO");
		Field f = Property.class.getDeclaredField("sysProperty");
		f.setAccessible(true);
		Properties p = (Properties) f.get(null);
		// N turns off the local SSO path, and the base URL points the remote calls at the test
		// server.
		p.setProperty("INTSERV_LOCAL_SSO", "N");
		p.setProperty("SSO_URL_BASE", base());
	}

	/** a field of a BO that has no getter for it (ISPlant, ISBankEmployee: their callers only set them) */
	public static Object field(Object bo, String name) throws Exception {
		// getDeclaredField looks only at the BO's own class, so a field declared in a superclass
		// is not found.
		Field f = bo.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(bo);
	}

	/** a Hessian proxy as the façades make it */
	@SuppressWarnings("unchecked")
	public static <T> T create(Class<T> api, String servlet) throws Exception {
		use();
		return (T) new RemoteFactory("SSO").create(api, servlet);
	}
}
