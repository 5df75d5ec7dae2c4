/*
 * Sends a game action map as form fields to the game-action endpoint. It only logs the outcome, so
 * the caller gets no result.
 */
package com.baidu.mgame.onesdk.cp.point;

import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏行为上报到OneSDK服务器
 */
public class BiActionPoint {
    private static final String TAG = "BiActionPoint";

    public static void gameActionStatistics(Map<String, Object> actionParams) {
        HashMap<String, String> data = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : actionParams.entrySet()) {
            // Values are stringified with String.valueOf, so null becomes "null" and the number 3
            // becomes "3"; keys are kept as they are.
            data.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Untagged request, so success means only an HTTP 200 status, whatever the body says.
        NetUtil.getInstance().requestSimpleDataFromServer(NConstants.getGameAction_Url, data, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                LogUtils.d(TAG, "sent: " + result.getmContent());
            }

            @Override
            public void onRequestError(int httpCode, int errorCode, String msg) {
                LogUtils.e(TAG, "not sent: " + errorCode + " " + msg);
            }
        });
    }
}
