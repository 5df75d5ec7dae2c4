/*
 * Turns a response body into a result object by picking a JSONParser method from the request tag.
 */
package com.baidu.mgame.onesdk.json;

import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

/**
 * 解析Json 方法
 *
 */
public final class JsonHelper {

    /**
     * 接受网络请求的响应json数据后解析为实体对象
     *
     * @param requestTag 请求类型，不能重复
     * @param jsonStr    响应的json数据
     * @return 返回base对象，若请求类型未知则为空
     */
    public static BaseResult parserWithTag(int requestTag, String jsonStr) {
        BaseResult result = null;
        // Every response is logged except those with tag 1010, and tag 1010 has no case below, so
        // it also yields null.
        if (requestTag != 1010) {
            LogUtils.e("JsonHelper requestTag=" + requestTag + ",response=" + jsonStr);
        }
        switch (requestTag) {
            /** 获取order信息**/
            case 1001: {
                result = JSONParser.parseGetOrderId(jsonStr);
            }
            // This break sits outside the braces but still ends case 1001.
            break;
            /** session校验 **/
            case 1003:
                result = JSONParser.sessionVerification(jsonStr);
                break;
            /** 游戏登出 **/
            case 1005:
                result = JSONParser.buildSimpleResult(jsonStr);
                break;

            /** 获取支付信息 **/
            case 1006:
                result = JSONParser.parseGetOrderSign(jsonStr);
                break;

            /** 获取初始化参数信息 **/
            case 1007:
                result = JSONParser.parseGetParamsSign(jsonStr);
                break;
            /** 获取隐私信息 **/
            case 1008:
                result = JSONParser.parseGetPrivacyMsg(jsonStr);
                break;
            // Tags without a case, such as 1002 or 1004, return null, so callers must check for
            // null.
            default:
                break;

        }
        return result;
    }

}
