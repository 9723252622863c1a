/*
 * Every instance shares one static cached thread pool and one static pooled HTTP client, so
 * creating several AsyncHttpClient objects adds no threads or connections of their own. post
 * returns at once; all work, from encoding to reading the response, runs on a pool thread, and the
 * handler is the only channel back to the caller.
 */
package com.caucho.asychttp;

import com.caucho.hessian.io.Hessian2Output;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Posts Hessian 2 calls (method + parameters) to HessianRequestParams.getMethodUrl() with its
 * header map, on a worker thread. The handler gets onResponseHeader on that thread, and start,
 * the success or failure message, and finish on its own Looper. IOExceptions are failures.
 */
public class AsyncHttpClient {

	/**
	 * A cached pool starts a new thread when none is idle and reuses idle ones, so concurrent
	 * posts run in parallel without a fixed thread cap.
	 */
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	// http only: httpclient's SSL classes need fields that Android's own org.apache.http.conn.ssl lacks.
	private static final CloseableHttpClient httpClient = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	public void post(final IRemoteResponse ctx, final HessianRequestParams params, final AsyncHttpResponseHandler handler) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Sent before any step that can fail, so the start message is queued ahead of the
				// success or failure message.
				handler.sendStartMessage();
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Hessian2Output out = new Hessian2Output(bos);
					out.call(params.getMethodName(), params.getMethodParams());
					// Hessian2Output buffers internally; without flush the byte array would miss
					// the tail of the encoded call.
					out.flush();
					HttpPost post = new HttpPost(params.getMethodUrl());
					post.setHeader("Content-Type", "x-application/hessian");
					Map<String, String> headers = params.getHttpRequestHeader();
					if (headers != null) {
						for (Map.Entry<String, String> item : headers.entrySet()) {
							// Unset values (no token yet, ...) are not sent.
							if (item.getValue() != null) {
								// addHeader appends rather than replaces, so a map entry named
								// Content-Type is sent alongside the value set above.
								post.addHeader(item.getKey(), item.getValue());
							}
						}
					}
					post.setEntity(new ByteArrayEntity(bos.toByteArray()));
					CloseableHttpResponse response = httpClient.execute(post);
					try {
						// onResponseHeader runs here on the worker thread, not the Looper;
						// sendResponseMessage must read the body now because the response is
						// closed right after.
						handler.onResponseHeader(ctx, response.getAllHeaders());
						handler.sendResponseMessage(response);
					} finally {
						// Closing hands the connection back to the shared pool; without it that
						// pooled connection stays leased.
						response.close();
					}
				} catch (IOException e) {
					handler.sendFailureMessage(e);
				} finally {
					// In finally, so the finish message is queued after a success or an
					// IOException alike.
					handler.sendFinishMessage();
				}
			}
		});
	}
}
