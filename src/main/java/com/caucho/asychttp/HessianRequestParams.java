/*
 * Only methodName is fixed at construction; the URL, argument array and header map are set
 * afterwards and must all be in place before AsyncHttpClient.post reads them on its worker thread.
 */
package com.caucho.asychttp;

import java.util.Map;

/**
 * 一次Hessian调用：方法名、URL、参数与请求头
 */
public class HessianRequestParams {

	private String methodName;

	private String methodUrl;

	private Object[] methodParams;

	private Map<String, String> httpRequestHeader;

	public HessianRequestParams(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getMethodUrl() {
		return methodUrl;
	}

	public void setMethodUrl(String methodUrl) {
		this.methodUrl = methodUrl;
	}

	public Object[] getMethodParams() {
		return methodParams;
	}

	public void setMethodParams(Object[] methodParams) {
		this.methodParams = methodParams;
	}

	public Map<String, String> getHttpRequestHeader() {
		return httpRequestHeader;
	}

	/**
	 * A null map, or null values inside it, just mean those extra headers are not sent.
	 */
	public void setHttpRequestHeader(Map<String, String> httpRequestHeader) {
		this.httpRequestHeader = httpRequestHeader;
	}
}
