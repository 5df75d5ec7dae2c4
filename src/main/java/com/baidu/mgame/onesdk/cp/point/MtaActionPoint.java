/*
 * Passes the game action map unchanged to MtaModel's custom KV event tracking, with the given
 * context.
 */
package com.baidu.mgame.onesdk.cp.point;

import android.content.Context;

import com.baidu.mgame.onesdk.model.MtaModel;

import java.util.Map;

/**
 * 游戏行为上报到MTA（KV事件，eventId为事件名）
 */
public class MtaActionPoint {

    public static void gameActionStatistics(Context context, Map<String, Object> actionParams) {
        MtaModel.getInstance().mtaTrackCustomKVEvent(context, actionParams);
    }
}
