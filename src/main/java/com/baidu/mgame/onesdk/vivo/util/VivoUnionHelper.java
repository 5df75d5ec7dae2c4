/*
 * Forwards each call to the matching VivoUnionSDK static method.
 */
package com.baidu.mgame.onesdk.vivo.util;

import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * vivo掉单处理：查询掉单、上报订单完成、注册掉单回调
 */
public class VivoUnionHelper {

	public static void queryMissOrderResult(String uid) {
		VivoUnionSDK.queryMissOrderResult(uid);
	}

	/**
	 * Wraps the single transaction number in a one-element list; PayTest expects
	 * isReplacement=false for a direct paid answer.
	 */
	public static void reportOrderComplete(String transNo, boolean isReplacement) {
		VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), isReplacement);
	}

	/**
	 * Reports every listed number with isReplacement true, the flag PayTest expects for missed
	 * orders settled at login.
	 */
	public static void reportOrderComplete(List<String> transNos) {
		VivoUnionSDK.reportOrderComplete(transNos, true);
	}

	public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
		VivoUnionSDK.registerMissOrderEventHandler(context, handler);
	}
}
