/*
 * Base class for each channel subclass. init(Activity, Map) stores the activity and parameter map,
 * builds the OneSDKManager that the H5 and lifecycle methods delegate to, starts UmengModel, and
 * then calls the subclass's init(). Server calls go through NetUtil, which delivers results on the
 * main thread. Results for the game reach the listener through onCallBack, so setListener must run
 * before any callback. The two-argument init must run before any method that uses oneSDKManager,
 * activity or data.
 */
package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.baidu.mgame.onesdk.callbacks.OneSDKListener;
import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.cp.point.OneSDKGameActionManager;
import com.baidu.mgame.onesdk.model.UmengModel;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 渠道sdk的公共部分：初始化、回调、服务器请求、生命周期
 */
public abstract class OneSDKAbstract {
	private static final String TAG = "OneSDKAbstract";
	/**
	 * Set by init and read by PointUtils and callFunction.
	 */
	public Activity activity;
	/**
	 * Init parameters; saveHistory and PointUtils send its "appKey" entry, which becomes the text
	 * "null" when absent.
	 */
	public Map<String, Object> data;
	private OneSDKListener listener;
	private OneSDKManager oneSDKManager;

	public void setListener(OneSDKListener listener) {
		this.listener = listener;
	}

	public void init(Activity activity, Map<String, Object> data) {
		this.activity = activity;
		this.data = data;
		// Created before the subclass init() runs, so the delegating methods already work inside
		// that init().
		oneSDKManager = new OneSDKManager(this);
		UmengModel.getInstance().initUmeng(activity, Config.umengAppKey, Config.channelName, Config.debugMode);
		init();
	}

	public abstract void init();

	public abstract String getSdkVersion();

	public abstract String getSdkChannel();

	public abstract String getSubSdkChannel();

	public void onCallBack(int code, String msg) {
		LogUtils.d(TAG, "onCallBack code: " + code + " msg: " + msg);
		listener.onCallBack(code, msg);
	}

	public void onLifeCallBack(int code, Map<String, Object> map) {
		// A null map is replaced by an empty one, so the manager is not handed null from here.
		oneSDKManager.osLifeCallBack(code, map == null ? new HashMap<String, Object>() : map);
	}

	public void sessionVerification(Map<String, String> data, OneSdkHttpListener l) {
		requestWithTag(1003, NConstants.getSessionVerification_Url, data, l);
	}

	public void syncOrderNoNetWork(Map<String, String> data, OneSdkHttpListener l) {
		requestWithTag(1001, NConstants.getOrderId_Url, data, l);
	}

	/**
	 * The non-zero tag makes NetUtil parse the body with JsonHelper.parserWithTag. A parsed code
	 * of 0 passes the data text to onResponse with status 0, and any other code goes to onError
	 * with the server message. Transport failures forward NetUtil's error code, which is -1 when
	 * no HTTP status arrived.
	 */
	private void requestWithTag(int tag, String url, Map<String, String> data, final OneSdkHttpListener l) {
		NetUtil.getInstance().requestDataFromServer(tag, url, data, new NetUtil.IRequestListener() {
			@Override
			public void onRequestSuccess(BaseResult result) {
				if (result.getCode() == 0) {
					l.onResponse(0, result.getmContent());
				} else {
					l.onError(result.getCode(), result.getMsg());
				}
			}

			@Override
			public void onRequestError(int httpCode, int errorCode, String msg) {
				l.onError(errorCode, msg);
			}
		});
	}

	/**
	 * 请求登录前H5弹窗后回调
	 */
	public void initPopConfig(OneSDKPopupCallBack callBack) {
		// The callback fires as soon as the manager call returns.
		oneSDKManager.loadingH5webBeforeLogin();
		callBack.initPopupCallBack();
	}

	/**
	 * 按服务器对该appId的配置打开或关闭日志
	 */
	public void isOpenLogCos(String appId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		// Untagged request, so the content is the raw body, parsed here as a JSON object. A
		// missing "open" field reads as false; an unparsable body leaves the switch unchanged.
		NetUtil.getInstance().requestSimpleDataFromServer(NConstants.getLogSwitch_Url, params, new NetUtil.IRequestListener() {
			@Override
			public void onRequestSuccess(BaseResult result) {
				try {
					LogUtils.setLogSwitch(new JSONObject(result.getmContent()).optBoolean("open"));
				} catch (JSONException e) {
					LogUtils.e(TAG, "isOpenLogCos bad answer: " + result.getmContent());
				}
			}

			@Override
			public void onRequestError(int httpCode, int errorCode, String msg) {
				LogUtils.e(TAG, "isOpenLogCos fail: " + msg);
			}
		});
	}

	/**
	 * 登录、支付记录上报
	 */
	public void saveHistory(String type, String orderNo, String money, String uid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("orderNo", orderNo);
		params.put("money", money);
		params.put("userId", uid);
		params.put("onesdkAppkey", "" + data.get("appKey"));
		NetUtil.getInstance().requestSimpleDataFromServer(NConstants.getSaveHistory_Url, params, new NetUtil.IRequestListener() {
			@Override
			public void onRequestSuccess(BaseResult result) {
				LogUtils.d(TAG, "saveHistory: " + result.getmContent());
			}

			@Override
			public void onRequestError(int httpCode, int errorCode, String msg) {
				LogUtils.e(TAG, "saveHistory fail: " + msg);
			}
		});
	}

	public void loadingH5webAfterLogin(String uid) {
		oneSDKManager.loadingH5webAfterLogin(uid);
	}

	public void loadingH5web(String uid) {
		oneSDKManager.loadingH5web(uid);
	}

	public void callFunction(String name, Map<String, Object> params) {
		// Only this name is handled; any other name is ignored.
		if ("gameActionStatistics".equals(name)) {
			OneSDKGameActionManager.gameActionStatistics(activity, params);
		}
	}

	/**
	 * Hooks for subclasses. Resume, pause, stop and destroy forward to the manager, so overrides
	 * of those need super calls to keep it informed.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
		oneSDKManager.onResume();
	}

	public void onPause() {
		oneSDKManager.onPause();
	}

	public void onStop() {
		oneSDKManager.onStop();
	}

	public void onDestroy() {
		oneSDKManager.onDestroy();
	}

	public void onBackPressed() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
