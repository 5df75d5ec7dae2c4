/*
 * Runs at process start: it keeps a static application instance, starts the MTA statistics service
 * and fetches the device OAID. The MTA key, version and install channel live in static fields, and
 * initMTA reads them during onCreate, so a subclass must call the static setters before
 * super.onCreate. The OAID is cached in shared preferences under "oaid", and once a value is
 * stored later launches skip the device identifier SDK entirely.
 */
package com.baidu.mgame.onesdk.application;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mgame.onesdk.utils.MiitHelper;
import com.baidu.mgame.onesdk.utils.SharedPreferencesHelperUtil;
import com.bun.miitmdid.core.JLibrary;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.hybrid.StatHybridHandler;

public class BaseApplication extends Application {

    /**
     * Stays null until onCreate or setInstance runs, so getAppInstance returns null before then.
     */
    private static Application mInstance;
    private static String mtaAppKey = "YOUR_MTA_APP_KEY";
    private static String customVersion = "10527542_1.6.0";
    private static String installChannel = "baidu_13744";

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first instance is kept, so an instance already given through setInstance is not
        // replaced.
        if (mInstance == null) {
            mInstance = this;
        }
        // initMTA passes mInstance to the stat SDK as its context, so the assignment above has to
        // happen first.
        initMTA();
        initOAID();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    private void initOAID() {
        // A non-empty cached value returns early, so the identifier SDK is only started while no
        // OAID has been stored.
        String oaid = SharedPreferencesHelperUtil.getInstance(this).getStringValue("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            Log.i("onesdk", "sp oaid=" + oaid);
            return;
        }
        try {
            // 初始化设备识别SDK
            JLibrary.InitEntry(this);
            MiitHelper appIdsHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    // Only a non-empty id is saved, so a failed lookup leaves the cache empty and
                    // the next launch tries again.
                    if (!TextUtils.isEmpty(ids)) {
                        SharedPreferencesHelperUtil.getInstance(BaseApplication.this).putStringValue("oaid", ids);
                        Log.i("onesdk", "set oaid=" + ids);
                    } else {
                        Log.i("onesdk", "get oaid failed");
                    }
                }
            });
            appIdsHelper.getDeviceIds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key, version and channel are read here, so changing them after onCreate does not affect
     * this start.
     */
    public void initMTA() {
        //设置上下文，需要在start service前完成
        StatService.setContext(mInstance);
        StatConfig.setTLinkStatus(true);
        StatConfig.setInstallChannel(installChannel);
        StatConfig.setAppVersion(customVersion);
        StatConfig.setEnableStatService(true);
        StatHybridHandler.init(mInstance);
        // This is always false, so the release branch runs: debug output off, uncaught exceptions
        // captured, and reports sent periodically every 10 minutes.
        initMTAConfig(false);
        // 自动采集模块
        StatService.registerActivityLifecycleCallbacks(mInstance);
        try {
            // A failed start is only logged, so the app keeps running without statistics.
            StatService.startStatService(this, mtaAppKey, "3.4.7");
            Log.d("MTA", "MTA初始化成功 mtaAppKey:" + mtaAppKey + ",VERSION:3.4.7");
        } catch (MtaSDkException e) {
            Log.d("MTA", "MTA初始化失败" + e);
        }
    }

    private void initMTAConfig(boolean isDebug) {
        if (isDebug) {
            StatConfig.setDebugEnable(true);
        } else {
            StatConfig.setDebugEnable(false);
            // 根据情况，决定是否开启MTA对app未捕获异常的捕获
            StatConfig.setAutoExceptionCaught(true);
            // 选择合适的上传频率
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatConfig.setSendPeriodMinutes(10);
        }

        // Java and native crash capture are turned on whatever isDebug is, and both callbacks only
        // write a log line.
        StatCrashReporter crashReporter = StatCrashReporter.getStatCrashReporter(getApplicationContext());
        crashReporter.setJavaCrashHandlerStatus(true);
        crashReporter.setJniNativeCrashStatus(true);
        crashReporter.addCrashCallback(new StatCrashCallback() {
            @Override
            public void onJniNativeCrash(String tombstoneFileContent) {
                Log.d("Test", "Native crash happened, tombstone message:" +
                        tombstoneFileContent);
            }

            @Override
            public void onJavaCrash(Thread thread, Throwable throwable) {
                Log.d("Test", "Java crash happened, thread: " + thread + ",Throwable:" + throwable.toString());
            }
        });
    }

    public static Application getAppInstance() {
        return mInstance;
    }

    public static void setInstance(Application instance) {
        BaseApplication.mInstance = instance;
    }

    /**
     * Setters like this one only matter if they are called before BaseApplication.onCreate,
     * because that is when initMTA reads the values.
     */
    public static void setInstallChannel(String installChannel) {
        BaseApplication.installChannel = installChannel;
    }

    public static void setMTAKey(String key) {
        mtaAppKey = key;
    }

    public static String getMTAKey() {
        return mtaAppKey;
    }

    public static String getCustomVersion() {
        return customVersion;
    }

    public static void setCustomVersion(String version) {
        customVersion = version;
    }
}
