/*
 * A Runnable that shows a cancelable alert on the SDK's activity, titled "CP参数", with one positive
 * button tied to the given listener. It reads the buffer's text only when it runs, so later
 * appends are included.
 */
package com.baidu.mgame.onesdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

class OneSdkMessageDialog implements Runnable {
    final OneSDK oneSdk;
    final StringBuffer message;
    final DialogInterface.OnClickListener listener;

    OneSdkMessageDialog(OneSDK sdk, StringBuffer buffer, DialogInterface.OnClickListener listener) {
        oneSdk = sdk;
        message = buffer;
        this.listener = listener;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(oneSdk.activity)
                .setTitle("CP参数").setMessage(message.toString()).setCancelable(true)
                .setPositiveButton("确定", listener)
                .show();
    }
}
