/*
 * Wraps Umeng analytics behind a single lazily created instance. Every tracking method does
 * nothing until initUmeng has run with a context and a non-empty key, which sets a static flag.
 * Each monitor method copies chosen entries from the caller's params map into a new map under
 * Umeng's event keys and reports a fixed event name.
 */
package com.baidu.mgame.onesdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟管理
 */

public class UmengModel {
    private static final String UMENG_TAG = "UMENG_TAG";
    private static UmengModel model;
    /**
     * This is static and false until initUmeng succeeds, and nothing here sets it back to false.
     */
    private static boolean isOpenTag;

    private UmengModel() {
    }

    public static UmengModel getInstance() {
        if (model == null) {
            model = new UmengModel();
        }
        return model;
    }

    /**
     * 初始化友盟
     *
     * @param context
     * @param appKey
     * @param channel
     * @param isDebug
     */
    public void initUmeng(Context context, String appKey, String channel, boolean isDebug) {
        // A null context or empty key returns before the flag is set, so every later call stays a
        // no-op.
        if (context == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        isOpenTag = true;
        LogUtils.i(UMENG_TAG, "initUmeng");
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置Log开关
        UMConfigure.setLogEnabled(isDebug);
        // 自定义页面统计---手动模式---自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //注册只需要打一个点就行了，登录和上报订单的时候均为userid;
        Map<String, Object> map = new HashMap<>();
        // The register event uses the Android ID as userid, while login and payment events take
        // userId from the caller's params.
        map.put("userid", UtilTool.getAndroidId(context));
        MobclickAgent.onEventObject(context, "__register", map);
    }

    /**
     * 监测登录
     *
     * @param context
     * @param params
     */
    public void setMonitorLogin(Context context, Map<String, Object> params) {
        if (!isOpenTag) {
            return;
        }
        LogUtils.i(UMENG_TAG, "setMonitorLogin");
        Map<String, Object> map = new HashMap<>();
        // A missing userId entry is copied as a null value rather than being skipped.
        map.put("userid", params.get("userId"));
        MobclickAgent.onEventObject(context, "__login", map);
    }

    /**
     * 监测生成订单
     *
     * @param context
     * @param params
     */
    public void setMonitorOrder(Context context, Map<String, Object> params) {
        if (!isOpenTag) {
            return;
        }
        LogUtils.i(UMENG_TAG, "setMonitorOrder");
        Map<String, Object> map = new HashMap<>();
        map.put("userid", params.get("userId"));
        // For example, params {userId:"u1", orderNumber:"A1", money:"6"} give userid u1, orderid
        // A1, amount 6 and item null.
        map.put("orderid", params.get("orderNumber"));
        map.put("item", params.get("productName"));
        map.put("amount", params.get("money"));
        MobclickAgent.onEventObject(context, "__submit_payment", map);
    }

    /**
     * 监测支付成功
     *
     * @param context
     * @param params
     */
    public void setMonitorPaySuccess(Context context, Map<String, Object> params) {
        if (!isOpenTag) {
            return;
        }
        LogUtils.i(UMENG_TAG, "setMonitorPaySuccess");
        Map<String, Object> map = new HashMap<>();
        map.put("userid", params.get("userId"));
        map.put("orderid", params.get("orderNumber"));
        map.put("item", params.get("productName"));
        map.put("amount", params.get("money"));
        // The mapping is the same as in setMonitorOrder; only the event name differs.
        MobclickAgent.onEventObject(context, "__finish_payment", map);
    }

    /**
     * 退出游戏
     *
     * @param context
     */
    public void setKillProcess(Context context) {
        // This also returns early on a null context and passes the application context to
        // onKillProcess.
        if (!isOpenTag || context == null) {
            return;
        }
        LogUtils.i(UMENG_TAG, "setKillProcess");
        MobclickAgent.onKillProcess(context.getApplicationContext());
    }

}
