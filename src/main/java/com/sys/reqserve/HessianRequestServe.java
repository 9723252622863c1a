/*
 * Sends Hessian remote calls after checking that a network is available. The URL, remote method
 * and result class for each call come from a configuration map looked up by methodKey. The three
 * variants differ in how they treat the cache and the isLaunchAppUpdate flag: hessianRequest can
 * answer from cache and skip the network, hessianRequest1 loads the cache but always posts, and
 * hessianRequestTwo skips the cache and clears the flag. Each variant builds a
 * HessianRequestParams and wraps the caller's IRemoteResponse in a HessianResponseHandler, which
 * also receives the key and parameters. All of them post through the one shared static
 * AsyncHttpClient, and the shorter overloads pass header type 0.
 */
package com.sys.reqserve;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.caucho.asychttp.IRemoteResponse;
import com.ei.base.cache.StoreCacheDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.net.HessianResponseHandler;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.adr.NetWorkUtils;

import java.util.Map;

/**
 * <p>
 * 描述 : Hessian协议的请求处理类
 * </p>
 * 
 */
public class HessianRequestServe {

	/** 基于异步Http请求 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();

	/**
	 * Hessian请求方法
	 * <ul>
	 * <li> 根据相关参数进行远程数据请求，远程链接的相关信息均由远程接口识别码对应的配置获取</li>
	 * <ul>
	 * 
	 * @param response
	 *            请求接口类
	 * @param actionTag
	 *            Activity标识
	 * @param methodKey
	 *            远程接口识别码
	 * @param parameters
	 *            用于远程接口的参数列表
	 * @param type
	 *            请求头类型
	 * @param isShowProgress
	 *            是否显示请求进度条
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void hessianRequest(final IRemoteResponse response, final int actionTag, final String methodKey,
			final Object[] parameters, final int type, final boolean isShowProgress){
				// With no network the method returns without any callback, so the caller's
				// IRemoteResponse is never answered; the unknown-key exit below behaves the same
				// way.
				if (!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
					// 根据模块Key获取该模块相关的属性
					Map<String, Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
					// 如果为空，则代表没有找到指定模块
					if (remoteMap == null) {
						// An unknown key is only logged: no request is sent and the response gets
						// no callback.
						LogUtils.e("Not Find methodKey == " + methodKey);
						return;
					}
			
					// 获取该模块请求的返回结果类型
					Class resultClass = Object.class;
					// 正常使用该返回类型
					try {
						// The resultBO entry names the class handed to the response handler; if it
						// cannot be loaded, resultClass stays Object.class and the request still
						// goes out.
						resultClass = Class.forName(remoteMap.get("resultBO").toString());
					}
					// 如果出现异常（不应该，因为在加载常量的时候已经处理过）
					catch (ClassNotFoundException e) {
						LogUtils.e("Not Find Class " + remoteMap.get("resultBO") + " Messge : " + e.getMessage());
					}
					
					// A true isLaunchAppUpdate flag is set to false in the map the configuration
					// returns for this key, and this call skips the cache lookup even when
					// isUseCache is true.
					if (remoteMap.get("isLaunchAppUpdate") != null && (Boolean)remoteMap.get("isLaunchAppUpdate")) {
						SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey).put("isLaunchAppUpdate", false);
					}
					// 判断是否使用缓存，已定义为XML中设置isUseCache值，未定义则不进行缓存
					else if (remoteMap.get("isUseCache") != null && (Boolean) remoteMap.get("isUseCache")) {
						// 如果没有加载成功则会在队列中进行连接请求
						Object localObj = StoreCacheDataServer.loadCacheObj(
										(String) remoteMap.get("url"), (String) remoteMap.get("method"), parameters);
						// 模块存在本地缓存并且加载成功
						if (localObj != null) {
							// 传入本地缓存数据并结束处理
							response.onResponsSuccess(actionTag, localObj);
							// A cache hit answers the caller with the stored object and ends the
							// call, so no request parameters, handler or HTTP post are created.
							return;
						}
					}
			
					// 远程数据请求的参数信息
					HessianRequestParams param = new HessianRequestParams(
							(String) remoteMap.get("method"));
					// 设置远程链接地址
					String url = remoteMap.get("url").toString();
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						param.setMethodUrl((String) SysConfigConstantKit.getInstance().getConstantsValueByKey(
								"insertURL")
								+ url);
					} else {
						param.setMethodUrl(url);
					}
			
					LogUtils.d("Request URL " + param.getMethodUrl());
			
					// 设置请求参数
					param.setMethodParams(parameters);
					// 设置请求头
					param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(type));
			
					// 处理请求结果的回调处理
					HessianResponseHandler hesResHandler = new HessianResponseHandler(response, actionTag,
							resultClass, isShowProgress);
					// 设置一些参数信息，用于数据缓存使用
					hesResHandler.setMethodKey(methodKey);
					hesResHandler.setParameters(parameters);
					// 进行请求
					httpClient.post(response, param, hesResHandler);
				}
			}
	
	/**
	 * Hessian请求方法
	 * <ul>
	 * <li> 根据相关参数进行远程数据请求，缓存只加载不返回，总是发起远程请求</li>
	 * <ul>
	 * 
	 * @param response
	 *            请求接口类
	 * @param actionTag
	 *            Activity标识
	 * @param methodKey
	 *            远程接口识别码
	 * @param parameters
	 *            用于远程接口的参数列表
	 * @param type
	 *            请求头类型
	 * @param isShowProgress
	 *            是否显示请求进度条
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void hessianRequest1(final IRemoteResponse response, final int actionTag, final String methodKey,
			final Object[] parameters,final int type, final boolean isShowProgress) {
		// Same flow as hessianRequest, except that a cache hit does not answer the caller; while a
		// network is available and the key is known, the remote call is always made.
		if (!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
			final Map<String, Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
			// 如果为空，则代表没有找到指定模块
			if (remoteMap == null) {
				LogUtils.e("Not Find methodKey == " + methodKey);
				return;
			}

			// 获取该模块请求的返回结果类型
			Class resultClass = Object.class;
			// 正常使用该返回类型
			try {
				// Falls back to Object.class when the named class cannot be loaded, as in
				// hessianRequest.
				resultClass = Class.forName(remoteMap.get("resultBO").toString());
			}
			// 如果出现异常（不应该，因为在加载常量的时候已经处理过）
			catch (ClassNotFoundException e) {
				LogUtils.e("Not Find Class " + remoteMap.get("resultBO") + " Messge : " + e.getMessage());
			}
			
			// When the flag is true it is reset to false, and the cache load below is skipped for
			// this call.
			if (remoteMap.get("isLaunchAppUpdate") != null && (Boolean)remoteMap.get("isLaunchAppUpdate")) {
				SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey).put("isLaunchAppUpdate", false);
			}
			// 判断是否使用缓存，已定义为XML中设置isUseCache值，未定义则不进行缓存
			else if (remoteMap.get("isUseCache") != null && (Boolean) remoteMap.get("isUseCache")) {
				// The loaded object is ignored here, so the caller is answered only through the
				// handler after the remote call below.
				StoreCacheDataServer.loadCacheObj(
								(String) remoteMap.get("url"), (String) remoteMap.get("method"), parameters);
			}

			// 远程数据请求的参数信息
			final HessianRequestParams param = new HessianRequestParams(
					(String) remoteMap.get("method"));
			// 设置远程链接地址
			String url = remoteMap.get("url").toString();
			// A relative url gets the insertURL prefix, and an absolute one is used unchanged.
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				param.setMethodUrl((String) SysConfigConstantKit.getInstance().getConstantsValueByKey(
						"insertURL")
						+ url);
			} else {
				param.setMethodUrl(url);
			}

			LogUtils.d("Request URL " + param.getMethodUrl());

			// 设置请求参数
			param.setMethodParams(parameters);
			// 设置请求头
			param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(type));
			// 处理请求结果的回调处理
			HessianResponseHandler hesResHandler = new HessianResponseHandler(response, actionTag,
					resultClass, isShowProgress);
			// 设置一些参数信息，用于数据缓存使用
			hesResHandler.setMethodKey(methodKey);
			hesResHandler.setParameters(parameters);
			// 进行请求
            httpClient.post(response, param, hesResHandler);
		}
	}

	/** 
	 * Hessian请求方法，直接请求接口，结果也在接口中直接处理
	 * <ul>
	 * <li>去除加载缓存操作</li>
	 * <li>去除判断是否是需要提示更新的接口</li>
	 * </ul>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void hessianRequestTwo(final IRemoteResponse response, final int actionTag, final String methodKey,
			final Object[] parameters , final int type, final boolean isShowProgress) {
		// No cache lookup and no flag check happen here; with a network available and a known key,
		// every call posts a request.
		if (!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
			final Map<String, Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
			// 如果为空，则代表没有找到指定模块
			if (remoteMap == null) {
				LogUtils.e("Not Find methodKey == " + methodKey);
				return;
			}

			// 获取该模块请求的返回结果类型
			Class resultClass = Object.class;
			// 正常使用该返回类型
			try {
				resultClass = Class.forName(remoteMap.get("resultBO").toString());
			}
			// 如果出现异常（不应该，因为在加载常量的时候已经处理过）
			catch (ClassNotFoundException e) {
				LogUtils.e("Not Find Class " + remoteMap.get("resultBO") + " Messge : " + e.getMessage());
			}
			
			// isLaunchAppUpdate is set to false on every call, whatever its earlier value, so a
			// later hessianRequest for this key does not skip its cache check because of the flag.
			SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey).put("isLaunchAppUpdate", false);
			

			// 远程数据请求的参数信息
			final HessianRequestParams param = new HessianRequestParams(
					(String) remoteMap.get("method"));
			// 设置远程链接地址
			String url = remoteMap.get("url").toString();
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				param.setMethodUrl((String) SysConfigConstantKit.getInstance().getConstantsValueByKey(
						"insertURL")
						+ url);
			} else {
				param.setMethodUrl(url);
			}

			LogUtils.d("Request URL " + param.getMethodUrl());

			// 设置请求参数
			param.setMethodParams(parameters);
			// 设置请求头
			param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(type));
			// 处理请求结果的回调处理
			HessianResponseHandler hesResHandler = new HessianResponseHandler(response, actionTag,
					resultClass, isShowProgress);
			// 设置一些参数信息，用于数据缓存使用
			hesResHandler.setMethodKey(methodKey);
			hesResHandler.setParameters(parameters);
			// 进行请求
            httpClient.post(response, param, hesResHandler);
		}
	}
	
	/**
	 * Hessian请求方法，无特殊头参数
	 * <ul>
	 * <li> 可以根据是否使用SharedPreferences缓存来处理结果 </li>
	 * <li> 是否显示进度条加上缓存
	 * </ul>
	 * 
	 * @param response
	 *            请求接口类
	 * @param actionTag
	 *            Activity标识
	 * @param methodKey
	 *            远程接口识别码
	 * @param parameters
	 *            用于远程接口的参数列表
	 * @param isShowProgress
	 *            是否显示请求进度条
	 */
	protected static void hessianRequest(final IRemoteResponse response, final int actionTag, final String methodKey,
			final Object[] parameters, final boolean isShowProgress) {
		// 调用核心方法
		hessianRequest(response, actionTag, methodKey, parameters, 0, isShowProgress);
	}
	/**
	 * Hessian请求方法，无特殊头参数，默认有等带按钮
	 * <ul>
	 * <li> 可以根据是否使用SharedPreferences缓存来处理结果 </li>
	 * </ul>
	 * 
	 * @param response
	 *            请求接口类
	 * @param actionTag
	 *            Activity标识
	 * @param methodKey
	 *            远程接口识别码
	 * @param parameters
	 *            用于远程接口的参数列表
	 */
	protected static void hessianRequest(final IRemoteResponse response, final int actionTag, final String methodKey,
			final Object[] parameters) {
		// 调用核心方法
		hessianRequest(response, actionTag, methodKey, parameters, 0, true);
	}
}
