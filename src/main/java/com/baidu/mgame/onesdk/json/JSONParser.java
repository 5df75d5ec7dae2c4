/*
 * Each public method parses the same envelope through parseEnvelope and returns a BaseResult with
 * the code, the message and the data field as text.
 */
package com.baidu.mgame.onesdk.json;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器响应 {"code":int,"msg":str,"data":...}，content 为 data 的文本
 */
public final class JSONParser {

    public static BaseResult parseGetOrderId(String jsonStr) {
        return parseEnvelope(jsonStr);
    }

    public static BaseResult sessionVerification(String jsonStr) {
        return parseEnvelope(jsonStr);
    }

    public static BaseResult buildSimpleResult(String jsonStr) {
        return parseEnvelope(jsonStr);
    }

    public static BaseResult parseGetOrderSign(String jsonStr) {
        return parseEnvelope(jsonStr);
    }

    public static BaseResult parseGetParamsSign(String jsonStr) {
        return parseEnvelope(jsonStr);
    }

    public static BaseResult parseGetPrivacyMsg(String jsonStr) {
        return parseEnvelope(jsonStr);
    }

    private static BaseResult parseEnvelope(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            Object data = json.opt("data");
            // A missing "code" counts as a parse error. A missing "msg" gives "", and a missing or
            // JSON-null "data" gives "". Object data such as {"id":5} becomes its JSON text.
            return new BaseResult(json.getInt("code"), json.optString("msg"),
                    data == null || data == JSONObject.NULL ? "" : data.toString());
        } catch (JSONException e) {
            // Bad JSON gives code -1 with the raw text as content, so callers see it as a failed
            // server code.
            return new BaseResult(-1, "json parse error: " + e.getMessage(), jsonStr);
        }
    }
}
