/*
 * Base class for Hessian services that can be reached at the path that RemoteFactory builds.
 */
package com.evletix.intserv.basic.remote;

import com.caucho.hessian.server.HessianServlet;

/**
 * Hessian服务基类：子类实现的远程接口即为服务接口，映射在/servlet/hessian/&lt;子类全名&gt;
 */
public abstract class RemoteServlet extends HessianServlet {
	private static final long serialVersionUID = 1L;
}
