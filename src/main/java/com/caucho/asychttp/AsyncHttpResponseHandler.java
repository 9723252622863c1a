/*
 * Bridges a worker thread to the Looper the handler was built on: every send method wraps its
 * payload in an android.os.Message, and handleMessage later dispatches it by its what code to the
 * on callbacks. Subclasses override the no-op callbacks they need and must implement
 * sendResponseMessage.
 */
package com.caucho.asychttp;

import android.os.Handler;
import android.os.Message;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Receives one request's events. AsyncHttpClient sends them from its worker thread; they are
 * handled on the Looper of the thread that built the handler (the main thread), in the order
 * onStart, then onSuccess or onFailure, then onFinish.
 */
public abstract class AsyncHttpResponseHandler {

	/**
	 * Message what codes; the switch in handleMessage maps each to one callback, and any other
	 * code is ignored.
	 */
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;

	protected IRemoteResponse context;

	private Handler handler;

	public AsyncHttpResponseHandler(IRemoteResponse context) {
		this.context = context;
		// The no-argument Handler binds to the constructing thread's Looper, so construction must
		// happen on a thread that has one, or it throws.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AsyncHttpResponseHandler.this.handleMessage(msg);
			}
		};
	}

	public void onStart(IRemoteResponse context) {
	}

	public void onFinish(IRemoteResponse context) {
	}

	public void onSuccess(IRemoteResponse context, Object response) {
	}

	public void onFailure(IRemoteResponse context, Throwable error) {
	}

	/** Called on the worker thread with the response headers, before the body is handled. */
	public boolean onResponseHeader(IRemoteResponse context, Header[] headers) {
		return true;
	}

	/** Turns the HTTP response into a success or failure message. */
	abstract void sendResponseMessage(HttpResponse response);

	void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	void sendFinishMessage() {
		sendMessage(obtainMessage(FINISH_MESSAGE, null));
	}

	/**
	 * msg.obj carries the body; on the Looper it reaches handleSuccessMessage, which a subclass
	 * can override to convert it before onSuccess.
	 */
	protected void sendSuccessMessage(Object responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, responseBody));
	}

	protected void sendFailureMessage(Throwable error) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, error));
	}

	protected void handleSuccessMessage(Object responseBody) {
		onSuccess(context, responseBody);
	}

	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			handleSuccessMessage(msg.obj);
			break;
		case FAILURE_MESSAGE:
			onFailure(context, (Throwable) msg.obj);
			break;
		case START_MESSAGE:
			onStart(context);
			break;
		case FINISH_MESSAGE:
			onFinish(context);
			break;
		default:
			break;
		}
	}

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	/**
	 * Drawing from the Handler's message pool avoids allocating a new Message for every event.
	 */
	protected Message obtainMessage(int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}
}
