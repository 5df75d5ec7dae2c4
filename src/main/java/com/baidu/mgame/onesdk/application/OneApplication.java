/*
 * Copies the MTA key, version and channel from Config into BaseApplication before its startup
 * runs, then sets the network host, starts the vivo union SDK and registers a handler for missed
 * orders. Each batch of missed orders is reported as complete by transaction number and then saved
 * through SpUtils.
 */
package com.baidu.mgame.onesdk.application;

import android.util.Log;

import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.vivo.util.SpUtils;
import com.baidu.mgame.onesdk.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class OneApplication extends BaseApplication {

    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {

        @Override
        public void process(List list) {
            Log.i("onesdk", "registerOrderResultEventHandler: orderResultInfos = " + list);
            checkOrder(list);

            //  对数据持久化保存
            SpUtils.putBean(getApplicationContext(), list);
        }
    };

    @Override
    public void onCreate() {
        // 配置参数
        setMTAKey(Config.mtaAppKey);
        // These setters have to come before super.onCreate, because BaseApplication reads the
        // values during its own startup.
        setCustomVersion(Config.customVersion);
        setInstallChannel(Config.channelName);
        super.onCreate();

        // 初始化参数
        NConstants.refreshHost(Config.hostUrl);
        // This runs after super.onCreate, so MTA has already started by the time the union SDK
        // starts.
        VivoUnionSDK.initSdk(this, Config.appId, Config.debugMode);
        VivoUnionHelper.registerMissOrderEventHandler(this, mMissOrderEventHandler);
    }

    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        // A null or empty list reports nothing, while for example three results send a single call
        // with three transaction numbers.
        if (orderResultInfos != null && !orderResultInfos.isEmpty()) {
            List<String> orders = new ArrayList<String>();
            for (int i = 0; i < orderResultInfos.size(); i++) {
                orders.add(orderResultInfos.get(i).getTransNo());
            }
            VivoUnionHelper.reportOrderComplete(orders);
        }
    }

    private void sendProp(OrderResultInfo orderResultInfo) {
        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
    }
}
