/* Stand-in for the vivo SDK's exit-dialog callback (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
