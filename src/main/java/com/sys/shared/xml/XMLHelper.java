/*
 * Walks a res/xml resource found by name at runtime and collects its elements into HashMaps. Both
 * readers share getXml, which looks the resource up with getIdentifier. Both log a parse error and
 * return the entries read before the failure instead of throwing.
 */
package com.sys.shared.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.lidroid.xutils.util.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the app's settings from res/xml.
 * <ul>
 * <li>constants.xml: &lt;constants&gt;&lt;constant key="insertURL" value="http://..."/&gt;
 * &lt;constant key="devModel" type="Boolean" value="false"/&gt;...&lt;/constants&gt;. type is
 * "Boolean" or left out (String).</li>
 * <li>remote_request_setting.xml: &lt;requests&gt;&lt;request key="用户登录接口" url="/servlet/hessian/..."
 * method="..." resultBO="class name" isUseCache="false"/&gt;...&lt;/requests&gt;. Every attribute but key
 * goes into the entry's map; attributes named is* (isUseCache, isLaunchAppUpdate) are Booleans,
 * and isUseCache is false when left out.</li>
 * </ul>
 */
public class XMLHelper {

	public static HashMap<String, Object> initConstantSetting(Context context) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// getXml runs before the try, so a missing constants resource throws out of this method
		// rather than giving an empty map.
		XmlResourceParser parser = getXml(context, "constants");
		try {
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "constant".equals(parser.getName())) {
					String value = parser.getAttributeValue(null, "value");
					// Only the exact text "Boolean" switches the type; Boolean.valueOf turns
					// anything but a case-insensitive "true" into false, e.g. "yes" gives false.
					boolean isBoolean = "Boolean".equals(parser.getAttributeValue(null, "type"));
					map.put(parser.getAttributeValue(null, "key"), isBoolean ? (Object) Boolean.valueOf(value) : value);
				}
			}
		} catch (Exception e) {
			LogUtils.e("constants.xml : " + e.getMessage());
		} finally {
			parser.close();
		}
		return map;
	}

	public static HashMap<String, Map<String, Object>> initRemoteRequestSetting(Context context) {
		HashMap<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
		XmlResourceParser parser = getXml(context, "remote_request_setting");
		try {
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "request".equals(parser.getName())) {
					Map<String, Object> entry = new HashMap<String, Object>();
					// Seeded before the attribute loop, so an explicit isUseCache attribute
					// overwrites it.
					entry.put("isUseCache", false);
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						String name = parser.getAttributeName(i);
						String value = parser.getAttributeValue(i);
						// The is prefix is case-sensitive and alone decides the type, so any
						// attribute starting with "is" becomes a Boolean.
						entry.put(name, name.startsWith("is") ? (Object) Boolean.valueOf(value) : value);
					}
					// The key attribute is removed from the entry and used as the map key; a
					// request without one is stored under null, and a repeated key replaces the
					// earlier entry.
					map.put((String) entry.remove("key"), entry);
				}
			}
		} catch (Exception e) {
			LogUtils.e("remote_request_setting.xml : " + e.getMessage());
		} finally {
			parser.close();
		}
		return map;
	}

	private static XmlResourceParser getXml(Context context, String name) {
		return context.getResources().getXml(context.getResources().getIdentifier(name, "xml", context.getPackageName()));
	}
}
