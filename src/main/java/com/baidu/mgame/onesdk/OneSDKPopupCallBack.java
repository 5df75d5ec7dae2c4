/*
 * Called by OneSDKAbstract.initPopConfig after the before-login H5 step.
 */
package com.baidu.mgame.onesdk;

/**
 * @Description 初始化弹窗配置完成回调
 */
public interface OneSDKPopupCallBack {
	void initPopupCallBack();
}
