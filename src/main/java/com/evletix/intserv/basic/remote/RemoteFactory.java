/*
 * Builds Hessian client proxies for another system, taking the base URL from configuration under
 * the system's key.
 */
package com.evletix.intserv.basic.remote;

import com.caucho.hessian.client.HessianProxyFactory;
import com.evletix.intserv.basic.runtime.Property;

/**
 * 远程服务代理：系统systemKey的基址取自is_sys.properties的&lt;systemKey&gt;_URL_BASE，
 * 服务地址为 基址/servlet/hessian/&lt;servlet全名&gt;
 */
public class RemoteFactory {

	/**
	 * This key is the prefix of the property name: a key of ABC reads ABC_URL_BASE.
	 */
	private String systemKey;

	public RemoteFactory(String systemKey) {
		this.systemKey = systemKey;
	}

	public Object create(Class api, String servletName) throws Exception {
		HessianProxyFactory factory = new HessianProxyFactory();
		// 接口有重载方法（如UserAccess.getUserModel），按参数类型区分
		factory.setOverloadEnabled(true);
		// The URL is read on every call, so a changed property takes effect for proxies built
		// after the change.
		return factory.create(api, Property.getProperty(0, systemKey + "_URL_BASE") + "/servlet/hessian/" + servletName);
	}
}
