/*
 * Process-wide static settings read by the other classes; debugMode is passed on by
 * OneSDKAbstract.init and also sets the starting LogUtils switch.
 */
package com.baidu.mgame.onesdk;

/**
 * @Description 渠道参数配置。YOUR_... 处填入渠道后台分配的值；hostUrl 为 OneSDK 服务器地址（以 / 结尾）。
 */
public class Config {
	public static String appId = "YOUR_VIVO_APP_ID";
	public static String appKey = "YOUR_VIVO_APP_KEY";
	public static String cpId = "YOUR_VIVO_CP_ID";
	public static String sdkVersion = "1.6.0";
	public static String sdkChannel = "vivo";
	public static String channelName = "vivo";
	public static String mtaAppKey = "YOUR_MTA_APP_KEY";
	public static String customVersion = "10527542_1.6.0";
	public static String umengAppKey = "YOUR_UMENG_APP_KEY";
	/**
	 * NConstants reads this once, in its static block, so a later change has no effect until
	 * NConstants.refreshHost is called; paths are appended directly, so it must end with '/'.
	 */
	public static String hostUrl = "https://YOUR_ONESDK_HOST/";
	public static boolean debugMode = false;
}
