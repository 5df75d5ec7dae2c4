/*
 * Connects the OneSDK entry points to the vivo union SDK for initialization, login, payment, role
 * reporting, recovery of stored orders and exit. init checks permissions and then runs
 * permissionAfterInit, either at once or after the permission result. permissionAfterInit
 * registers the account callback, which verifies each vivo login with the OneSDK server and
 * reports the outcome through onCallBack and onLifeCallBack. pay first creates a OneSDK order over
 * the network and then uses the returned order number to start vivo payment. queryOrderDetail
 * settles orders read back from SpUtils storage. The class is a lazily created singleton whose
 * login fields are shared by its callbacks.
 */
package com.baidu.mgame.onesdk;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.callbacks.OneSdkFunListener;
import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.crash.CrashManager;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.permissions.PermissionUtils;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.baidu.mgame.onesdk.utils.ViewUtils;
import com.baidu.mgame.onesdk.vivo.util.OrderBean;
import com.baidu.mgame.onesdk.vivo.util.RoleInfoBean;
import com.baidu.mgame.onesdk.vivo.util.SpUtils;
import com.baidu.mgame.onesdk.vivo.util.VivoSign;
import com.baidu.mgame.onesdk.vivo.util.VivoSignUtils;
import com.baidu.mgame.onesdk.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description plugin&cp调用sdk入口
 */
public class OneSDK extends OneSDKAbstract {
	private static final String TAG = OneSDK.class.getSimpleName();
	/**
	 * The log tags separate payment traces from login traces by adding a suffix to the class's
	 * simple name.
	 */
	private static final String TAG_PAY = TAG + "-PAY";
	private static final String TAG_LOGIN = TAG + "-LOGIN";
	private static OneSDK mInstance = null;
	/**
	 * Shared by every caller of isFastClick; it starts at 0, so the first call is never treated as
	 * a fast click.
	 */
	private static long lastClickTime;
	/**
	 * Asynchronous payment notification address passed to vivo; it is built once, at class load,
	 * from the server host constant.
	 */
	private static String notifyUrl = NConstants.SERVER_HOST+"proxy/payProxy/vivo_single";

	private String cpOrderNumber = "";
	private String vivoorderNumber = "";
	/**
	 * userId and token are set on each vivo login that carries a token, and the verification
	 * callbacks read them.
	 */
	private String userId ="";
	private String token = "";
	private String money = ""; 
	private String extendInfo;
	private String onesdkOrderNumber = "";
	/**
	 * Holds the last JSON parsed from a verification response or from a 1053/1054 error body; a
	 * failed parse leaves the previous value in place.
	 */
	private JSONObject userInfo = new JSONObject();

	private OneSDK() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static OneSDK getInstance() {
		if (mInstance == null) {
			mInstance = new OneSDK();
		}
		return mInstance;
	}

	/**
	 * Goes straight to permissionAfterInit when the required and normal permission lists are
	 * already granted; otherwise it requests them, and initialization resumes in
	 * onRequestPermissionsResult after a successful result.
	 */
	@Override
	public void init() {
		PermissionUtils.getInstance(activity);
		if(PermissionUtils.checkPermission(PermissionNameList.getMustList(), PermissionNameList.getNormalList())){
			permissionAfterInit();
		}else{
			PermissionUtils.requestPermission();
		}

	}

	/**
	 * Registers the vivo account callback, then the popup config whose callback reports code 1 and
	 * the Init event, then starts the log upload check for the app id.
	 */
	public void permissionAfterInit() {
		LogUtils.d(TAG_LOGIN, "registerAccountCallback called.");
		VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
			@Override
			public void onVivoAccountLogin(String username, String uid, String authtoken) {
				// An empty or null token ends the login here with code 12 and a failure event, and
				// the server is not contacted.
				if (TextUtils.isEmpty(authtoken)) {
					LogUtils.d(TAG_LOGIN, "registerAccountCallback called fail.");
					onCallBack(12, "authtoken is null!");
					onLifeCallBack(10, OneSDKManager.buildLoginChannelMap("Login_onesdk_fail", "", "authtoken is null!"));
				} else {
					LogUtils.d(TAG_LOGIN, "registerAccountCallback called success.");
					final Map<String, String> data = new HashMap<String, String>();
					data.put("uapi_key", Config.appId);
					userId = uid;
					token = authtoken;
					data.put("token", authtoken);
					data.put("uid", uid);
					// extendInfo is the string captured by the latest openLogin, for example
					// "null" when that request had no extendInfo key.
					data.put("ext", extendInfo); 
					LogUtils.d(TAG_LOGIN, "sessionVerification called. uid: " + uid);
					// The missing-order lookup for this user is requested before the verification
					// call is made.
					VivoUnionHelper.queryMissOrderResult(userId);
					sessionVerification(data, new OneSdkHttpListener() {
						@Override
						public void onResponse(int statusCode, String stringObj) {
							LogUtils.d(TAG_LOGIN, "sessionVerification called success. code: " + statusCode + " msg: " + stringObj);
							// A response that is not JSON still counts as success; only the
							// userInfo update and the crash reporter setup are skipped.
							try {
								userInfo = new JSONObject(stringObj);
								CrashManager.Config(userId, Config.appKey);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							onLifeCallBack(1, OneSDKManager.buildLoginChannelMap("Login", userId, token));
							onCallBack(11, stringObj);
                            loadingH5webAfterLogin(userId);
                            // A blank user id is recorded as the literal string "null".
                            saveHistory("login", "null", "null", TextUtils.isEmpty(userId.trim()) ? "null" : userId);
						}

						@Override
						public void onError(int statusCode, String errorMessage) {
							LogUtils.d(TAG_LOGIN, "sessionVerification called fail. code: " + statusCode + " errorMessage: " + errorMessage);
							onLifeCallBack(10, OneSDKManager.buildLoginChannelMap("Login_onesdk_fail", String.valueOf(statusCode), errorMessage));
							// Only these two codes show a dialog; its title, button and body come
							// from the JSON error body, with built-in Chinese text when a key is
							// missing or the body is not JSON.
							if (statusCode == 1053 || statusCode == 1054) {
								String titleText;
								String buttonText;
								String dialogText;

								try {
									userInfo = new JSONObject(errorMessage);
									titleText = userInfo.getString("titleText");
									buttonText = userInfo.getString("buttonText");
									dialogText = userInfo.getString("dialogText");
								} catch (JSONException e) {
									e.printStackTrace();
									titleText = "登录失败";
									buttonText = "关闭";
									dialogText = "因当前渠道违规操作，暂停该渠道用户登录游戏，给您带来的不便深表歉意。";
								}
								ViewUtils.showDialog(activity, titleText, buttonText, dialogText, statusCode, errorMessage, new LoginListener());
							} else {
								// Any other server error reports code 12 with a fixed message.
								onCallBack(12, "登录验证失败！");
							}
						}
					});
				}

			}

			@Override
			public void onVivoAccountLogout(int i) {
				onCallBack(21, "");
			}

			@Override
			public void onVivoAccountLoginCancel() {
				LogUtils.d(TAG_LOGIN, "registerAccountCallback called fail.");
				onCallBack(13, "");
				onLifeCallBack(6, OneSDKManager.buildEventMap("Login_cancel"));
			}
		});

		initPopConfig(new OneSDKPopupCallBack() {
			@Override
			public void initPopupCallBack() {
				onCallBack(1, "");
				onLifeCallBack(5, OneSDKManager.buildEventMap("Init"));
			}

		});

		isOpenLogCos(Config.appId);
	}

	public void openLogin() {
		openLogin(new HashMap<String, Object>());
	}

	/**
	 * Emits the Login_begin event on every call, including calls rejected as fast clicks.
	 */
	public void openLogin(Map<String, Object> request) {
		onLifeCallBack(7, OneSDKManager.buildEventMap("Login_begin"));
		// A call within 2000 ms of the last accepted call goes no further, so repeated taps open
		// the vivo login only once.
		if(isFastClick()){

		}else{
			// Concatenation turns a missing key into the string "null"; this value is sent as ext
			// during verification.
			extendInfo = request.get("extendInfo") + "";

			VivoUnionSDK.login(activity); 
		}

	}

	/**
	 * A null or empty order number returns silently, an empty store reports code 42, and otherwise
	 * each stored entry goes through sendProp; if no entry matches, no callback is made.
	 */
	public void queryOrderDetail(Map<String, Object> request) {
		LogUtils.e(TAG_PAY, "queryOrderDetail called. request: 前" + request);
		String paramsOrderNumber = (String) request.get("orderNumber");
		if(TextUtils.isEmpty(paramsOrderNumber)){
			return;
		}
		List<OrderResultInfo> orderResultInfos = SpUtils.getBean(activity);
		LogUtils.e(TAG_PAY, "取出查单方法保存的list值 " + orderResultInfos);
		if(orderResultInfos==null||orderResultInfos.size()==0){
			onCallBack(42, "取消支付");	
			LogUtils.e(TAG_PAY, "取消支付");	
		}else{
			// Iterates the list read above, so removals that sendProp saves back to storage do not
			// shift this loop.
			for(int i = 0; i < orderResultInfos.size(); i++){
				OrderResultInfo orderResultInfo = orderResultInfos.get(i);
				sendProp(orderResultInfo, paramsOrderNumber);
			}
			LogUtils.e(TAG_PAY, "queryOrderDetail called. request: 后");
		}
	}


	/**
	 * When the CP order number matches, reports code 32, calls reportOrderComplete with the vivo
	 * transNo and true, then rereads the stored list and saves it back without the entries that
	 * share this transNo.
	 */
	private void sendProp(OrderResultInfo orderResultInfo, String paramOrderNumber) { 
		LogUtils.e(TAG_PAY,"paramOrderNumber="+paramOrderNumber);
		if(orderResultInfo.getCpOrderNumber().equals(paramOrderNumber)){
			LogUtils.e(TAG_PAY,"通知cp发货");	
			onCallBack(32, "REPLACEMENT_SUCCESS");	
			LogUtils.e(TAG_PAY, "REPLACEMENT_SUCCESS补单成功");
			VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
			List<OrderResultInfo> orderResultInfos = SpUtils.getBean(activity);
			orderResultInfos.removeIf(info -> orderResultInfo.getTransNo().equals(info.getTransNo()));
			SpUtils.putBean(activity, orderResultInfos);
		}
	}

	/**
	 * Missing keys become the string "null" through concatenation; the constructor takes role id
	 * before level, in a different order from the reads above.
	 */
	public void extendInfoSubmit(TreeMap<String, Object> extendInfo) {
		String roleLevel = "" + extendInfo.get("roleLevel");
		String roleId = "" + extendInfo.get("roleId");
		String roleName = "" + extendInfo.get("roleName");
		String serverid = "" + extendInfo.get("serverId");
		String servername = "" + extendInfo.get("serverName");
		VivoRoleInfo mVivoRoleInfo = new VivoRoleInfo(roleId, roleLevel, roleName, serverid, servername);

		VivoUnionSDK.reportRoleInfo(mVivoRoleInfo);

	}

	/**
	 * Runs in two stages: syncOrderNoNetWork creates the OneSDK order from the CP request, and
	 * only its response starts vivo payment; a failure at that stage goes to channelPayFailed with
	 * isChannel false.
	 */
	public void pay(Map<String, Object> request) {
		onLifeCallBack(11, null);

		final String money = "" + request.get("money");//单位为“分”
		final String moneyYuan = UtilTool.fromFenToYuan(money);//用于log统计
		final String productId = "" + request.get("productId");//code
		final String productName = "" + request.get("productName");//name
		final String productDesc = "" + request.get("productDesc");//desc
		final String extendInfo = "" + request.get("extendInfo");
		final String cpOrderNo = "" + request.get("orderNo");//cp生成订单号
		final Map<String, String> data = new HashMap<String, String>();
		data.put("orderNo", cpOrderNo);//CP订单号OK
		data.put("gameKey", Config.appId+"");//游戏Key则是我们提供给CP的appId
		data.put("userId", "");//用户在游戏内的id
		data.put("userToken", "");//用户在游戏内的token
		data.put("payfee", money);//金额   单位为“分”OK
		data.put("serverId", "" + request.get("serverId"));//游戏中区服id
		data.put("ext", extendInfo);//CP透传参数
		data.put("productcode", productId);//商品code 
		LogUtils.d(TAG_PAY, "pay called. data: " + this.data);

		syncOrderNoNetWork(data, new OneSdkHttpListener() {


			@Override
			public void onResponse(int statusCode, String stringObj) {
				
				onLifeCallBack(2, OneSDKManager.buildPayChannelMap("shopping_sync", "", stringObj, moneyYuan, Config.appId));
				onCallBack(44, stringObj); 
				LogUtils.e(TAG_PAY,"下单成功--SYNCORDER_SUCCESS:"+stringObj);
				// The captured map is reused, so the order request fields are cleared before the
				// vivo order fields go in.
				data.clear();//清空data

				data.put("version", "1.0.0");
				data.put("signMethod", "MD5");
				data.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss",
						Locale.getDefault()).format(new Date()));
				data.put("cpId", Config.cpId + "");// 联运平台为OneSDK提供的CP号
				data.put("appId", Config.appId + "");// vivo对应appId
				data.put("cpOrderNumber", stringObj);// OneSDK订单号
				data.put("extInfo", "extInfo");
				data.put("notifyUrl", notifyUrl);// HTTP异步通知地址
				data.put("orderAmount", money);// 单位为“分”OK
				data.put("orderTitle", productName);
				data.put("orderDesc", productDesc);

				// The signature covers only the entries present at this point; productcode and the
				// keys after it are added later.
				String signature = generateSignature(data);
				data.put("signature", signature);

				data.put("productcode", productId);// 商品code 
				data.put("onesdkappkey", "" + OneSDK.this.data.get("appKey"));
				data.put("storeOrder", stringObj);//OneSDK订单号
				data.put("storeId", Config.cpId + "");//提供给CP的id

				//生成vivoSign:
				String normalCharge = "";
				// The pay info is built from the OneSDK order number, the CP's extendInfo,
				// notifyUrl, the amount in fen, the product name and description, and the fixed
				// labels from getRoleInfoBean.
				VivoPayInfo mVivoPayInfo = VivoSign.createPayInfo(
						normalCharge, 
						new OrderBean(stringObj, extendInfo,
								notifyUrl, money, productName, productDesc,
								getRoleInfoBean()));
				VivoPayCallback mVivoPayCallback = new VivoPayCallback() {

					@Override
					public void onVivoPayResult(int errorCode, OrderResultInfo orderResultInfo) {
						LogUtils.i(TAG_PAY, "onVivoPayResult: " + orderResultInfo.getTransNo()+"CpOrderNumber: "+money);
						// Code 0 reports success with the game, OneSDK and vivo order numbers,
						// then calls reportOrderComplete with false; -1 reports code 42 and
						// lifecycle event 12; -100 and every other code go to channelPayFailed
						// with isChannel true.
						if (errorCode == 0) {
							LogUtils.e(TAG_PAY, "vivo_pay called success. orderResultInfo: " + orderResultInfo.getTransNo()+"money:"+orderResultInfo.getProductPrice()+"CpOrderNumber："+ orderResultInfo.getCpOrderNumber());
							notifyPaymentSuccess(cpOrderNo, extendInfo, stringObj, orderResultInfo.getTransNo(), moneyYuan);
							//上报
							VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), false);
						} else if (errorCode == -1) {
							onCallBack(42, errorCode + "");
							onLifeCallBack(12, null); 
						} else if(errorCode==-100){
							channelPayFailed("PAYMENT_RESULT_CODE_UNKNOWN", "-1", "PAYMENT_RESULT_CODE_UNKNOWN", true);
						}else {
							channelPayFailed("onVivoPayResult", "-1", "支付失败", true);
						}
					}

				};
				LogUtils.d(TAG_PAY, "vivo_pay called. mVivoPayInfo: " + mVivoPayInfo);
				VivoUnionSDK.payV2(activity, mVivoPayInfo, mVivoPayCallback);
			}

			@Override
			public void onError(int statusCode, String errorMessage) {
				channelPayFailed("pay", statusCode, errorMessage, false); 
			}
		});

	}


	/**
	 * Reports code 33 with the status and the message joined by "&", so -1 and
	 * PAYMENT_RESULT_CODE_UNKNOWN give "-1&PAYMENT_RESULT_CODE_UNKNOWN"; isChannel selects
	 * lifecycle event 13 instead of event 9.
	 */
	private void channelPayFailed(final String loggername, final Object statusCode,
			final String errorMessage, boolean isChannel) {
		LogUtils.d(TAG_PAY, loggername + " called fail. code: " + statusCode
				+ " errorMessage: " + errorMessage);
		onCallBack(33, statusCode + "&" + errorMessage); 
		if (isChannel) {
			onLifeCallBack(13,
					OneSDKManager.buildPayChannelMap("Pay_channel_fail", "",
							String.valueOf(statusCode), errorMessage));
		} else {   
			onLifeCallBack(9,
					OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", "",
							String.valueOf(statusCode), errorMessage));
		}
	}

	/**
	 * Sends code 31 with a JSON object holding the three order numbers and extendInfo, records a
	 * pay history entry with the yuan amount, then emits the shopping event.
	 */
	private void notifyPaymentSuccess(String gameTradeNo, String extendInfo,
			String oneSdkTradeNo, String channelTradeNo, String moneyYuan) {
		LogUtils.e(TAG_PAY,"pay called success. code: orderNo="+gameTradeNo +" notifyPaymentSuccess: orderNumber="+oneSdkTradeNo + "bs_trade_no="+channelTradeNo + "");
		JSONObject data = new JSONObject();
		try {
			data.put("gameTradeNo", gameTradeNo);// CP
			data.put("channelTradeNo", channelTradeNo);// 联运OrderNumber
			data.put("oneSDKTradeNo", oneSdkTradeNo);// OneSDK订单号
			data.put("extendInfo", extendInfo);// extendInfo,透传参数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onCallBack(31, data.toString());   
		saveHistory("pay", gameTradeNo, moneyYuan, "null");
		onLifeCallBack(3, OneSDKManager.buildPayChannelMap("shopping", "", oneSdkTradeNo, moneyYuan));
	}

	/**
	 * Returns fixed literal labels rather than the values reported through extendInfoSubmit.
	 */
	public RoleInfoBean getRoleInfoBean() {
		return new RoleInfoBean("用户余额", "用户vip等级", "用户角色等级", "工会",
				"角色ID", "角色名", "区服信息");
	}

	/**
	 * Only confirming exit reports code 91; cancelling does nothing.
	 */
	public void exitSDK() {
		VivoUnionSDK.exit(activity, new VivoExitCallback() {
			@Override
			public void onExitConfirm() {
				onCallBack(91, "Exit Game");
			}

			@Override
			public void onExitCancel() {
			}
		});
	}

	@Override
	public String getSdkVersion() {
		return Config.sdkVersion;
	}

	@Override
	public String getSdkChannel() {
		return Config.sdkChannel;
	}
	
	@Override
	public String getSubSdkChannel() {
		return Config.channelName;
	}
	
	/**
	 * Returns true when the last accepted call was 1 to 1999 ms ago, and in that case
	 * lastClickTime does not move; with a call accepted at 10000, a call at 11500 gives true,
	 * while a call at 12100 gives false and becomes the new reference.
	 */
	public boolean isFastClick() {
		boolean result = false;
		long time = System.currentTimeMillis();
		long timeDifference = time - lastClickTime;
		if (timeDifference > 0 && timeDifference < 2000) {
			result = true;
		} else {
			lastClickTime = time;
		}
		return result;
	}

	/**
	 * Signs the map with the app key through VivoSignUtils.
	 */
	private String generateSignature(Map<String, String> data){
		return VivoSignUtils.getVivoSign(data, Config.appKey);
	}

	/**
	 * Given to the blocked-login dialog; it passes its status code and message straight to
	 * onCallBack.
	 */
	class LoginListener implements OneSdkFunListener {

		@Override
		public void onLoginFail(int statusCode, String errorMessage) {
			onCallBack(statusCode, errorMessage);
		}

	}

	/**
	 * Only a successful permission result resumes initialization through permissionAfterInit.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.OnRequestResultNotifyListener() {
			@Override
			public void notifySuccess() {
				permissionAfterInit();
			}
		});
	}

	/**
	 * Passes activity results to PermissionUtils unchanged.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		PermissionUtils.onActivityResult(requestCode, resultCode, data);
	}

}
