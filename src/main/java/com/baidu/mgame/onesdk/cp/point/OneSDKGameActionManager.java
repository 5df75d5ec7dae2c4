/*
 * Sends a game action event on to MTA when "type_track" is 1 or to BI when it is 2, and logs an
 * error for any other value.
 */
package com.baidu.mgame.onesdk.cp.point;

import android.content.Context;

import com.baidu.mgame.onesdk.utils.LogUtils;

import java.util.Map;

public class OneSDKGameActionManager {

    public static final int MTA_Tracking = 1;
    public static final int Bi_Tracking = 2;

    public static void gameActionStatistics(Context context, Map<String, Object> actionParams) {
        // The key must be present and hold an Integer, or unboxing throws. It is removed from the
        // caller's map so the receiver never sees it.
        int typeTrack = (int) actionParams.get("type_track");
        actionParams.remove("type_track");
        if (typeTrack==MTA_Tracking) {
            MtaActionPoint.gameActionStatistics(context, actionParams);
        }else if(typeTrack==Bi_Tracking){
            BiActionPoint.gameActionStatistics(actionParams);
        } else {
            LogUtils.e("dataStatistics", "上报类型错误");
        }

    }
}
