/*
 * Small servlet helpers: client address lookup and HTML option building.
 */
package com.evletix.intserv.basic.util.web;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WebTools {

	/**
	 * 客户端ip：经代理时取X-Forwarded-For的第一个地址
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (ip == null || ip.length() == 0) {
			return request.getRemoteAddr();
		}
		// Only the first comma-separated entry is kept, trimmed, so "a, b" gives "a". An absent or
		// empty header falls back to the socket address.
		return ip.split(",")[0].trim();
	}

	/**
	 * 由Map列表生成&lt;option&gt;串
	 * @param blank "Y"时先加一个空选项
	 * @param showValue true时显示文字前加上值
	 */
	public static String getOptions(List list, String valueKey, String textKey, String selected, String blank, boolean showValue) {
		StringBuffer sb = new StringBuffer();
		if ("Y".equals(blank)) {
			sb.append("<option value=\"\"></option>");
		}
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			// String.valueOf turns a missing value into the text "null", which is then compared
			// with selected as a string.
			String value = String.valueOf(map.get(valueKey));
			sb.append("<option value=\"").append(value).append("\"");
			if (value.equals(selected)) {
				sb.append(" selected");
			}
			// With showValue true, value 01 and text X display as "01 X".
			sb.append(">").append(showValue ? value + " " : "").append(map.get(textKey)).append("</option>");
		}
		return sb.toString();
	}
}
