package com.baidu.mgame.onesdk;

import java.util.Map;

class OneSdkMapTask implements Runnable {
    private final OneSDK oneSdk;
    private final String extendmap;
    private final Map map;

    OneSdkMapTask(OneSDK oneSDK, String extendmap, Map map) {
        this.oneSdk = oneSDK;
        this.extendmap = extendmap;
        this.map = map;
    }

    @Override
    public void run() {
        map.put("extendInfo", extendmap);
        oneSdk.openLogin(map);
    }
}
