/*
 * Adds empty query-panel hooks and a message-forwarding path to BaseCenterLCRSlideFragment.
 * Message code 970001 is handed to receiveForwardMessageData, which does nothing, like
 * getForwardMessageData, until a subclass overrides it.
 */
package com.ei.base.fragment;

import android.view.View;

import com.sys.base.fragment.BaseCenterLCRSlideFragment;

public abstract class TPBaseCenterLCRSlideFragment extends BaseCenterLCRSlideFragment {
	public void openQueryView() {
	}

	public void openQueryMore(View v) {
	}

	public void closeQueryMore(View v) {
	}

	public void closeQueryView() {
	}

	/**
	 * 当消息传递内容
	 */
	@Override
	protected void onReceiveMessage(int msgWhat, Object bundle) {
		// The parent handles every message first, so forwarding only adds to the base behaviour.
		super.onReceiveMessage(msgWhat, bundle);
		if (970001 == msgWhat) { // 转发消息时交给receiveForwardMessageData处理
			receiveForwardMessageData(bundle);
		}
	}

	/**
	 * 获取向上发送的消息对向\ 作用:向上传递消息内容
	 * 
	 * @return tochange: change this message or object
	 */
	public Object getForwardMessageData() {
		return null;
	}

	/**
	 * 接受向上发送的消息对向 作用：接受上层的消息内容 request: 实现向上发送消息的内容
	 */
	public void receiveForwardMessageData(Object tochange) {
	}
}
