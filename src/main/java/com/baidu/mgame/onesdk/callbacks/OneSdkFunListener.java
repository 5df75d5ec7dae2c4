/*
 * Called by the ViewUtils.showDialog button with that dialog's code and message.
 */
package com.baidu.mgame.onesdk.callbacks;

/**
 * @Description 登录失败弹窗按钮监听
 */
public interface OneSdkFunListener {
	void onLoginFail(int statusCode, String errorMessage);
}
