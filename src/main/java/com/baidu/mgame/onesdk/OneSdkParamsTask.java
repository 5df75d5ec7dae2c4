/*
 * A Runnable that starts login with params as the only extendInfo entry of an immutable map;
 * openLogin only reads that map.
 */
package com.baidu.mgame.onesdk;

import java.util.Collections;

class OneSdkParamsTask implements Runnable {
    private final OneSDK oneSdk;
    private final String params;

    OneSdkParamsTask(OneSDK oneSDK, String params) {
        this.oneSdk = oneSDK;
        this.params = params;
    }

    @Override
    public void run() {
        oneSdk.openLogin(Collections.<String, Object>singletonMap("extendInfo", params));
    }
}
