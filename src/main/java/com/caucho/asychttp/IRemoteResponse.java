/*
 * Four callbacks tagged by an int action: success payload, failure text, finish, plus a Boolean
 * query.
 */
package com.caucho.asychttp;

/**
 * 远程调用的回调：结果按请求的actionTag送回
 */
public interface IRemoteResponse {

	void onResponsSuccess(int actionTag, Object resData);

	Boolean customManageResponsSuccess();

	void onResponsFailed(int actionTag, String message);

	void onResponsFinished(int actionTag);
}
