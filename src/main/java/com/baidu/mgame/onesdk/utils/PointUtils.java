/*
 * Builds a report and posts it to the data-statistics endpoint. It holds the event, the subclass's
 * channel names, its "appKey" entry, the device ID and optional user and error fields. The shorter
 * overloads fill userId with "", errCode with 0 and errMsg with "", and the outcome is only
 * logged.
 */
package com.baidu.mgame.onesdk.utils;

import com.baidu.mgame.onesdk.OneSDKAbstract;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;

import java.util.HashMap;

/**
 * 打点上报：事件连同渠道、appKey、设备ID发往服务器
 */
public class PointUtils {
    private static final String TAG = "PointUtils";

    public static void dataStatistics(OneSDKAbstract sdk, String event) {
        dataStatistics(sdk, event, "");
    }

    public static void dataStatistics(OneSDKAbstract sdk, String event, String userId) {
        dataStatistics(sdk, event, userId, 0, "");
    }

    public static void dataStatistics(OneSDKAbstract sdk, final String event, String userId, int errCode, String errMsg) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("event", event);
        data.put("channelName", sdk.getSdkChannel());
        data.put("subChannel", sdk.getSubSdkChannel());
        // An absent "appKey" is sent as the text "null"; sdk.activity and sdk.data must already be
        // set by init.
        data.put("onesdkAppkey", "" + sdk.data.get("appKey"));
        // Prefers a stored oaid and otherwise uses the Android ID.
        data.put("device", UtilTool.getDeviceId(sdk.activity));
        data.put("userId", userId);
        data.put("errCode", String.valueOf(errCode));
        data.put("errMsg", errMsg);
        NetUtil.getInstance().requestSimpleDataFromServer(NConstants.getDataStatistics_Url, data, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                LogUtils.d(TAG, event + " sent: " + result.getmContent());
            }

            @Override
            public void onRequestError(int httpCode, int errorCode, String msg) {
                LogUtils.e(TAG, event + " not sent: " + errorCode + " " + msg);
            }
        });
    }
}
