/*
 * Immutable holder of one server response: a numeric code, a message and a content string, all set
 * once in the constructor and read back through getters.
 */
package com.baidu.mgame.onesdk.netresponse;

/**
 * 服务器响应：code、msg 与内容（data 的文本）
 */
public class BaseResult {
    private int code;
    private String msg;
    private String mContent;

    public BaseResult(int code, String msg, String content) {
        this.code = code;
        this.msg = msg;
        this.mContent = content;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getmContent() {
        return mContent;
    }
}
