/*
 * Reads this server's own plant settings from configuration on every call.
 */
package com.evletix.intserv.basic.runtime.plant;

import com.evletix.intserv.basic.runtime.Property;

import java.io.IOException;

/**
 * 本接入平台：平台号INTSERV_PLANT_ID；INTSERV_LOCAL_SSO为"Y"时SSO模块部署在本服务器
 */
public class Plant {

	public static boolean isLocalSso() throws IOException {
		// The result is true only for the exact text "Y".
		return "Y".equals(Property.getProperty(0, "INTSERV_LOCAL_SSO", "Y"));
	}

	public static int getLocalId() throws IOException {
		// A missing or non-numeric value throws NumberFormatException.
		return Integer.parseInt(Property.getProperty(0, "INTSERV_PLANT_ID"));
	}
}
