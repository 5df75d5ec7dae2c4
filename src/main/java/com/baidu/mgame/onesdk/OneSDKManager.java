/*
 * Reports SDK lifecycle, login and payment events to the statistics helpers, and fetches
 * server-configured H5 pages to show in a web dialog. osLifeCallBack fills in and reads a
 * parameter map: it adds the channel, falls back to the device id for the user id, and pulls out
 * order, money, token and error fields. It then dispatches on a numeric request code to
 * UmengModel, MtaModel and PointUtils. The static build*Map helpers produce the maps it reads,
 * keyed by the shared constants. The three loadingH5web methods post channel and version data to
 * different endpoints, then show the url from the JSON reply.
 */
package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.model.MtaModel;
import com.baidu.mgame.onesdk.model.UmengModel;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.service.TimerService;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.PointUtils;
import com.baidu.mgame.onesdk.utils.PopUpUtil;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.baidu.mgame.onesdk.utils.ViewUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @ClassName: OneSDKManager
 * @Description: SDK管理类
 */
public class OneSDKManager {
	/**
	 * Wrapped SDK that supplies the activity, channel and version strings, the data map holding
	 * the app key, and the onCallBack sink used for H5 failures.
	 */
	private OneSDKAbstract mOneSDK;
	/**
	 * Map keys shared by the build*Map helpers and osLifeCallBack, so renaming one breaks reading
	 * maps built by the other.
	 */
	public static final String USER_ID = "userId";

	public static final String ORDER_NUMBER = "orderNumber";
	public static final String CHANNEL = "channel";
	public static final String MONEY = "money";
	public static final String PRODUCT_NAME = "productName";
	public static final String GAME_KEY = "gameKey";
	public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String TOKEN = "token";
    public static final String EVENT_ID = "eventId";
    /**
     * Read from mOneSDK once at construction, and then used by every statistics call and dialog.
     */
    private Activity mActivity;
    
    public OneSDKManager(OneSDKAbstract oneSdk) {
        this.mOneSDK = oneSdk;
        mActivity = mOneSDK.activity;
        // Reports code 14, device activation, as soon as the manager exists; the empty map gets
        // the channel and the device id as user id.
        osLifeCallBack(14, new HashMap<String, Object>());
	}
    
    /**
     * Lifecycle hooks that do no work; only onDestroy acts.
     */
    public void onPause() {
    };
    
    public void onStop() {
    	
    };
    
    public void onResume() {
    	
    };
    
    
    /**
     * Mutates the caller's map: it always adds CHANNEL, and adds USER_ID when that is missing or
     * empty. Values under the order, money, token and message keys must be Strings, as the casts
     * require. Absent ones become "". Codes not in the switch get only this filling in.
     */
    public void osLifeCallBack(int requestCode, Map<String,Object> map) {
    	map.put(CHANNEL, getSDKChannel());
    	String orderNo = map.containsKey(ORDER_NUMBER)?(String) map.get(ORDER_NUMBER):"";
    	String money = map.containsKey(MONEY)?(String) map.get(MONEY):"";
    	String userId = "";
    	
    	// Example: USER_ID null or "" → the device id is used and written back into the map, so
    	// UmengModel and MtaModel see it too.
    	if(map.get(USER_ID) != null && !"".equals(map.get(USER_ID))){
            userId = (String) map.get(USER_ID);
        } else {
            userId = UtilTool.getDeviceId(mActivity);
            map.put(USER_ID, userId);
        }

        String token = map.containsKey(TOKEN) ? (String) map.get(TOKEN)  : "";

        // The error code is taken from an Integer or from numeric text; otherwise, or with none,
        // 0 is reported.
        int errCode = 0;
        // The regex allows at most nine digits, so parseInt cannot overflow. Example: "-42" gives
        // -42, while "12a" or "1234567890" leaves 0.
        if(map.containsKey(ERROR_CODE) && map.get(ERROR_CODE) instanceof Integer)
        errCode = (Integer)map.get(ERROR_CODE);
        else if(map.get(ERROR_CODE) instanceof String && ((String) map.get(ERROR_CODE)).matches("-?\\d{1,9}"))
        errCode = Integer.parseInt((String) map.get(ERROR_CODE));

        String errMsg = map.containsKey(ERROR_MSG) ? (String)map.get(ERROR_MSG) : "";

        // Codes as reported: 14 activation, 1 login end, 2 order sync, 3 pay success, 4 process
        // kill, 5 login begin, 6–8 and 10 login cancel, trigger and failures, 9 and 11–13 pay
        // failure, trigger and cancel.
        switch (requestCode) {
            //设备激活
            case 14:
            	PointUtils.dataStatistics(mOneSDK, "deviceActive");
            	break;
            case 1:
        		//UMENG
        		UmengModel.getInstance().setMonitorLogin(mActivity, map);
                // Login end is reported with the resolved userId, which may be the device id.
                PointUtils.dataStatistics(mOneSDK, "loginend", userId);
                //MTA
                // The MTA account event is sent only when the map carries an event id, as the
                // build*Map helpers always set; it is read first, since the KV event removes it.
                Object loginEventId = map.get(EVENT_ID);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity, map);
                if(loginEventId != null){
                    MtaModel.getInstance().mtaRegAccountEvent(mActivity,token);
                }

        		break;
            case 2:
            	UmengModel.getInstance().setMonitorOrder(mActivity, map);

                // Only buildPayChannelMap's "shopping_sync" sets GAME_KEY; for other maps this is
                // null, and org.json's put with a null value leaves the key out.
                String channelKey = (String) map.get(GAME_KEY);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(MONEY,money);
                    jsonObject.put("channelKey",channelKey);
                    jsonObject.put("cpOrderNo",orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The order JSON goes in the argument position that the failure cases use for the
                // error message, with 0 in the error code slot.
                PointUtils.dataStatistics(mOneSDK, "PaySyncOrder", userId,0,jsonObject.toString());
        		break;
            case 3:
            	UmengModel.getInstance().setMonitorPaySuccess(mActivity, map);
                PointUtils.dataStatistics(mOneSDK, "PaySuccess", userId);
                //MTA
                Object payEventId = map.get(EVENT_ID);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity, map);
                if(payEventId != null){
                    MtaModel.getInstance().mtaPayAccountEvent(mActivity,orderNo,money);
                }
                break;
            case 4:
            	// Process kill goes only to UmengModel; no PointUtils or MtaModel event is sent.
            	UmengModel.getInstance().setKillProcess(mActivity);
            	break;
            case 5:
                //MTA
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
                PointUtils.dataStatistics(mOneSDK, "loginbeg");
            	break;
            case 6:
                // Login cancel, trigger and failures (codes 6, 7, 8, 10) report an empty user id,
                // while the pay codes 9 and 11–13 send userId.
                PointUtils.dataStatistics(mOneSDK, "LoginCancel","");
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;

            case 7:
                PointUtils.dataStatistics(mOneSDK, "LoginTrigger", "");
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;

            case 8:
                PointUtils.dataStatistics(mOneSDK, "LoginChannelFailed","",errCode,errMsg);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;

            case 9:
                PointUtils.dataStatistics(mOneSDK, "PayOnesdkFail",userId,errCode,errMsg);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;

            case 10:
                PointUtils.dataStatistics(mOneSDK, "LoginOnesdkFailed","",errCode,errMsg);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;
            case 11:
                PointUtils.dataStatistics(mOneSDK, "PayTrigger",userId);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;
            case 12:
                PointUtils.dataStatistics(mOneSDK, "PayCancel",userId);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;
            case 13:
                PointUtils.dataStatistics(mOneSDK, "PayChannelFail",userId,errCode,errMsg);
                MtaModel.getInstance().mtaTrackCustomKVEvent(mActivity,map);
            	break;
            default:
                break;
		}
    }

    public void onDestroy(){
        // Stops the timer service; nothing else is released here.
        TimerService.stopService(mActivity);
    }

    /**
     * 获取sdk渠道
     */
    public String getSDKChannel() {
        // Asks the wrapped SDK on each call; no value is cached.
        return mOneSDK.getSdkChannel();
    }
    
    /**
     * 获取子渠道
     */
    public String getSubSDKChannel() {
        return mOneSDK.getSubSdkChannel();
    }
    
    /**
     * 获取版本号
     */
    public String getSDKVersion() {
        return mOneSDK.getSdkVersion();
    }
    
    /**
     * 获取OneSdkAppKey
     */
    public String getAppKey() {
        // Reads "appKey" from the SDK's data map; it gives null when absent, and a non-String
        // value fails the cast.
        return (String) mOneSDK.data.get("appKey");
    }

    /**
     * Holds only the event id; osLifeCallBack adds the channel and the device-id user id later.
     */
    public static Map<String, Object> buildEventMap(String eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EVENT_ID, eventId);
        return map;
    }


    /**
     * Arguments are positional per event id, and too few throw ArrayIndexOutOfBoundsException.
     * Error codes are stored as text, which is why osLifeCallBack parses numeric Strings. For
     * "Login", args[1] is stored as its MD5 digest, so MTA account events get the digest. Unknown
     * ids give a map with only the event id.
     */
    public static Map<String, Object> buildLoginChannelMap(String eventId, String...args){
        Map<String, Object> map = new HashMap<>();
        map.put(EVENT_ID, eventId);
        switch (eventId) {
            case "Login_channel_fail":
                map.put(ERROR_CODE, args[0]);
                map.put(ERROR_MSG, args[1]);
                break;
            case "Login_onesdk_fail":
                map.put(ERROR_CODE, args[0]);
                map.put(ERROR_MSG, args[1]);
                break;
            case "Login":
                map.put(USER_ID, args[0]);
                map.put(TOKEN, UtilTool.getMD5Str(args[1]));
                break;
        }
        return map;
    }

    /**
     * Positional arguments: "shopping_sync" takes user, order, money, game key, and a product name
     * only when exactly five args are given. "shopping" takes user, order, money, and a product
     * only at exactly four. Example: six args to "shopping_sync" drop the product name.
     */
    public static Map<String, Object> buildPayChannelMap(String eventId, String...args) {
        Map<String, Object> map = new HashMap<>();
        map.put(EVENT_ID, eventId);
        switch (eventId) {
            case "shopping_begin":
            case "Pay_cancel":
                map.put(USER_ID, args[0]);
                break;
            case "Pay_channel_fail":
            case "Pay_onesdk_fail":
                map.put(USER_ID, args[0]);
                map.put(ERROR_CODE, args[1]);
                map.put(ERROR_MSG, args[2]);
                break;
            case "shopping_sync":
                map.put(USER_ID, args[0]);
                map.put(ORDER_NUMBER, args[1]);
                map.put(MONEY, args[2]);
                map.put(GAME_KEY, args[3]);
                if (args.length == 5) {
                    map.put(PRODUCT_NAME, args[4]);
                }
                break;
            case "shopping":
                map.put(USER_ID, args[0]);
                map.put(ORDER_NUMBER, args[1]);
                map.put(MONEY, args[2]);
                if (args.length == 4) {
                    map.put(PRODUCT_NAME, args[3]);
                }
                break;
        }
        return map;
    }

    /**
     * 通用H5界面弹出（登录之前）
     */
    public void loadingH5webBeforeLogin(){
        // Sends no user id, unlike the after-login and CP variants.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("channelName", getSDKChannel());
        data.put("subChannel", getSubSDKChannel());
        data.put("onesdkAppkey", getAppKey());
        data.put("versionCode", UtilTool.getVerCode(mActivity));
        data.put("versionName", UtilTool.getVerName(mActivity));

        // The reply arrives through the listener; on success the body is read as JSON with id,
        // frequency and url.
        NetUtil.getInstance().requestSimpleDataFromServer(
                NConstants.getShowH5BeforeLogin_Url, data,
                new NetUtil.IRequestListener() {
                    @Override
                    public void onRequestSuccess(final BaseResult result) {
                        LogUtils.d("onesdk",
                                "0:requestH5webUrlResult response:"
                                        + result.getmContent());
                        try {
                            JSONObject jSONObject = new JSONObject(result
                                    .getmContent());

                            // optInt yields 0 for missing fields. The show is recorded with the
                            // current time before the dialog opens, so later checkShowPopup calls
                            // take it into account.
                            int id = jSONObject.optInt("id");
                            int frequency = jSONObject.optInt("frequency");
                            String h5Url = jSONObject.optString("url");
                            if (!TextUtils.isEmpty(h5Url) && PopUpUtil.checkShowPopup(mActivity, PopUpUtil.H5BEFOREPOPUP_TYPE, id, frequency)) {
                                PopUpUtil.pushH5BeforePopup(mActivity, id, System.currentTimeMillis(), frequency);
                                ViewUtils.showH5WebViewDialog(mActivity, h5Url);
                            }
                        } catch (Exception e) {
                            // Parse or display errors are only printed, and no callback reaches
                            // the SDK, unlike loadingH5web.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onRequestError(int httpCode, int errorCode,
                                               String msg) {
                        // Failures are only logged, with no callback.
                        LogUtils.d("onesdk",
                                "requestH5webUrlResult errorCode:" + errorCode
                                        + " msg:" + msg);
                    }
                });
    }

    /**
     * 通用H5界面弹出（登录之后）
     */
    public void loadingH5webAfterLogin(String uid){
        // Same flow as the before-login request, but with the user id added and a different
        // endpoint.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userId", uid);
        data.put("channelName", getSDKChannel());
        data.put("subChannel", getSubSDKChannel());
        data.put("onesdkAppkey", getAppKey());
        data.put("versionCode", UtilTool.getVerCode(mActivity));
        data.put("versionName", UtilTool.getVerName(mActivity));

        NetUtil.getInstance().requestSimpleDataFromServer(
                NConstants.getShowH5AfterLogin_Url, data,
                new NetUtil.IRequestListener() {
                    @Override
                    public void onRequestSuccess(final BaseResult result) {
                        LogUtils.d("onesdk", "0:requestH5webUrlResult response:" + result.getmContent());
                        try {
                            JSONObject jSONObject = new JSONObject(result
                                    .getmContent());

                            int id = jSONObject.optInt("id");
                            int frequency = jSONObject.optInt("frequency");
                            String h5Url = jSONObject.optString("url");
                            // Checks and records under PopUpUtil.H5AFTERPOPUP_TYPE instead of the
                            // before-login type.
                            if (!TextUtils.isEmpty(h5Url) && PopUpUtil.checkShowPopup(mActivity,PopUpUtil.H5AFTERPOPUP_TYPE,id,frequency)) {
                                PopUpUtil.pushH5AfterPopup(mActivity, id, System.currentTimeMillis(),frequency);
                                ViewUtils.showH5WebViewDialog(mActivity, h5Url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onRequestError(int httpCode, int errorCode,
                                               String msg) {
                        LogUtils.d("onesdk", "requestH5webUrlResult errorCode:" + errorCode + " msg:" + msg);
                    }
                });
    }

    /**
     * 接入方通过loadingH5web接口来弹出Html窗口
     */
    public void loadingH5web( String uid) {
        // Adds platform, the default locale and the device id to the fields the other H5 requests
        // send.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userId", uid);
        data.put("channelName", getSDKChannel());
        data.put("subChannel", getSubSDKChannel());
        data.put("onesdkAppkey", getAppKey());
        data.put("versionCode", UtilTool.getVerCode(mActivity));
        data.put("versionName", UtilTool.getVerName(mActivity));
        data.put("platform", "android");
        data.put("language", Locale.getDefault().toString());
        data.put("device", UtilTool.getDeviceId(mActivity));


        NetUtil.getInstance().requestSimpleDataFromServer(
                NConstants.getShowH5ForCP_Url, data,
                new NetUtil.IRequestListener() {
                    @Override
                    public void onRequestSuccess(final BaseResult result) {
                        LogUtils.d("onesdk",
                                "0:requestH5webUrlResult response:"
                                        + result.getmContent());
                        try {
                            JSONObject jSONObject = new JSONObject(result.getmContent());
                            jSONObject.optInt("id");
                            jSONObject.optInt("frequency");
                            String h5Url = jSONObject.optString("url");
                            // No PopUpUtil frequency check here: any non-empty url is shown, and
                            // the SDK is passed to the dialog. An empty url reports code 110.
                            if (TextUtils.isEmpty(h5Url)) {
                                mOneSDK.onCallBack(110, "h5Url=null");
                            } else {
                                ViewUtils.CPshowH5WebViewDialog(mActivity, h5Url, mOneSDK);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or showing reports 110 with a fixed
                            // message.
                            mOneSDK.onCallBack(110, "loadingH5web JsonException");
                        }
                    }

                    @Override
                    public void onRequestError(int httpCode, int errorCode,
                                               String msg) {
                        LogUtils.d("onesdk",
                                "requestH5webUrlResult errorCode:" + errorCode
                                        + " msg:" + msg);
                        // Network failure also reports 110, with the server message appended, so
                        // every failure path here ends in a 110 callback.
                        mOneSDK.onCallBack(110, "loadingH5web fail:" + msg);
                    }
                });
    }
}
