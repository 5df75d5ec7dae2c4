/* Stand-in for the vivo billing SDK's pay callback (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
