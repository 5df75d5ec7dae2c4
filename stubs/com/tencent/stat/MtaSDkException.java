/* Stand-in for Tencent MTA's start failure (see StatService.startStatService). */
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
