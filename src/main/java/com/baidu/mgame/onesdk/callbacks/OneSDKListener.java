/*
 * Game-side receiver for codes sent through OneSDKAbstract.onCallBack.
 */
package com.baidu.mgame.onesdk.callbacks;

/**
 * @Description sdk回调cp的监听
 */
public interface OneSDKListener {
	void onCallBack(int code, String msg);
}
