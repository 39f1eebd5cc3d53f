/*
 * Receives APIRequest outcomes as Object; callers cast to the response class they expect.
 */
package com.rallerel.api;

public interface ResponseCallback {
	void ResponseSuccessCallBack(Object resObj);

	void ResponseFailCallBack(Object resObj);
}
