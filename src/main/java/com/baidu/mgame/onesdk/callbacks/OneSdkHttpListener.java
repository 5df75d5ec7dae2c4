/*
 * Result of OneSDKAbstract server requests: status 0 with data text, or an error code.
 */
package com.baidu.mgame.onesdk.callbacks;

/**
 * @Description OneSDK服务器请求结果监听
 */
public interface OneSdkHttpListener {
	void onResponse(int statusCode, String stringObj);

	void onError(int statusCode, String errorMessage);
}
