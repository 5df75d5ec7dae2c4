/*
 * Reports custom key-value, account registration and payment events to the MTA stat service
 * through a lazily created single instance. Before each custom event the app key is reset to
 * BaseApplication's key, so reports go to that key whatever the SDK last held.
 */
package com.baidu.mgame.onesdk.model;

import android.content.Context;

import com.baidu.mgame.onesdk.application.BaseApplication;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 腾讯MTA数据上报
 */

public class MtaModel {
    private static MtaModel model;

    private MtaModel() {

    }

    public static MtaModel getInstance() {
        if (model == null) {
            model = new MtaModel();
        }
        return model;
    }

    /**
     * 上报自定义KV事件到MTA
     *
     * @param context
     * @param bundle  事件参数，eventId为事件名
     */
    public void mtaTrackCustomKVEvent(Context context, Map<String, Object> bundle) {
        // With no eventId nothing is sent. Otherwise eventId is removed from the caller's map, so
        // the same map cannot be reported a second time.
        if (bundle.get("eventId") == null) {
            return;
        }
        // The value must be a String, or the cast throws.
        String eventId = (String) bundle.get("eventId");
        bundle.remove("eventId");

        //arg:KV类型，用于携带额外的参数
        Properties arg = new Properties();
        Set<String> keys = bundle.keySet();
        // Each remaining value becomes text through String.valueOf, so a null value is sent as
        // "null" and a number 5 is sent as "5".
        for (String key : keys) {
            //遍历key
            arg.setProperty(key, String.valueOf(bundle.get(key)));
        }
        //上报mta的统一加上device_id
        arg.setProperty("device_id", UtilTool.getMid(context));
        // The old key is read only for the log line; setAppKey below overwrites it.
        String appKey = StatConfig.getAppKey(context);
        LogUtils.e("MTA", "重设MTA appKey，防止上报错乱 oldAppKey=" + appKey + " getMTAKey=" + BaseApplication.getMTAKey());
        StatConfig.setAppKey(context, BaseApplication.getMTAKey());
        StatService.trackCustomKVEvent(context, eventId, arg);
    }

    /**
     * 游戏帐号注册事件，对用户ID摘要后进行上报
     *
     * @param context
     * @param user_id
     */
    public void mtaRegAccountEvent(Context context, String user_id) {
        // The user id is sent only as its MD5 digest, and the account type is always MOBILE.
        StatService.trackRegAccountEvent(context, UtilTool.getMD5Str(user_id), StatConfig.AccountType.MOBILE);
    }

    /**
     * 游戏内购买支付事件记录，人民币交易
     *
     * @param context
     */
    public void mtaPayAccountEvent(Context context, String orderNo, String money) {
        // money must be numeric text, e.g. "6.00" becomes 6.0. Null or non-numeric text throws
        // before anything is reported.
        double dpay = Double.parseDouble(money);//将字符串转换为double形
        // Every payment is recorded with the fixed label "Alipay" in CNY.
        StatService.trackPayEvent(context, "Alipay", orderNo, dpay, StatConfig.CurrencyType.CNY);
    }
}
