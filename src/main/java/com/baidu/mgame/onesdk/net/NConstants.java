/*
 * Holds the endpoint URLs, each built by joining SERVER_HOST with a fixed path. The static block
 * builds them from Config.hostUrl when the class is first used, and refreshHost rebuilds all of
 * them together.
 */
package com.baidu.mgame.onesdk.net;

import com.baidu.mgame.onesdk.Config;

/**
 * 服务器地址与接口路径；refreshHost 换服务器时同时刷新全部接口地址
 */
public class NConstants {
    public static String SERVER_HOST;
    /** session校验 */
    public static String getSessionVerification_Url;
    /** 下单 */
    public static String getOrderId_Url;
    /** 登录前H5 */
    public static String getShowH5BeforeLogin_Url;
    /** 登录后H5 */
    public static String getShowH5AfterLogin_Url;
    /** CP调用的H5 */
    public static String getShowH5ForCP_Url;
    /** 打点 */
    public static String getDataStatistics_Url;
    /** 游戏行为打点 */
    public static String getGameAction_Url;
    /** 历史记录 */
    public static String getSaveHistory_Url;
    /** 日志开关 */
    public static String getLogSwitch_Url;

    static {
        refreshHost(Config.hostUrl);
    }

    public static void refreshHost(String host) {
        SERVER_HOST = host;
        getSessionVerification_Url = host + "user/sessionVerification";
        getOrderId_Url = host + "order/syncOrder";
        getShowH5BeforeLogin_Url = host + "h5/showBeforeLogin";
        getShowH5AfterLogin_Url = host + "h5/showAfterLogin";
        getShowH5ForCP_Url = host + "h5/showForCP";
        getDataStatistics_Url = host + "point/dataStatistics";
        getGameAction_Url = host + "point/gameAction";
        getSaveHistory_Url = host + "history/save";
        getLogSwitch_Url = host + "log/isOpen";
    }
}
