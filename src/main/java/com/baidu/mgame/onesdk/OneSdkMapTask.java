/*
 * A Runnable that puts extendInfo into the given map, which must therefore accept put, and then
 * starts login with that map.
 */
package com.baidu.mgame.onesdk;

import java.util.Map;

class OneSdkMapTask implements Runnable {
    private final OneSDK oneSdk;
    private final String extendInfo;
    private final Map map;

    OneSdkMapTask(OneSDK oneSDK, String extendInfo, Map map) {
        this.oneSdk = oneSDK;
        this.extendInfo = extendInfo;
        this.map = map;
    }

    @Override
    public void run() {
        map.put("extendInfo", extendInfo);
        oneSdk.openLogin(map);
    }
}
