/*
 * Initializes the Baidu OneSDK with app credentials and a listener that only logs each callback's
 * code and message. It then forwards game statistics through a named SDK function.
 */
package com.external;

import android.app.Activity;
import android.util.Log;

import com.baidu.mgame.onesdk.OneSDK;
import com.baidu.mgame.onesdk.callbacks.OneSDKListener;

import java.util.HashMap;
import java.util.Map;

public class OneSDKHelper {
    private static final String TAG = "OneSDKHelper";

    public static OneSDKHelper instence;
    private Activity activity = null;
    /**
     * Lazily creates the shared instance on the first call and returns the same one after that.
     */
    public static OneSDKHelper getInstence(){
        if(instence == null){
            instence = new OneSDKHelper();
        }

        return instence;
    }

    public void init(Activity ac){
        Map<String, Object> initParams = new HashMap<String, Object>();
        initParams.put("appKey", "YOUR_APP_KEY");
        initParams.put("appSecret", "YOUR_APP_SECRET");

        OneSDK.getInstance().setListener(new OneSDKListener() {
            @Override
            public void onCallBack(int i, String s) {
                Log.d(TAG , "i"+i);
                Log.d(TAG , "s"+s);
            }
        });

        // The listener is registered first, so it is already in place when init runs.
        OneSDK.getInstance().init(ac, initParams);
    }

    /**
     * Passes params unchanged to the SDK's gameActionStatistics function.
     */
    public void analysis(HashMap<String, Object> params){
        OneSDK.getInstance().callFunction("gameActionStatistics", params);
    }
}
