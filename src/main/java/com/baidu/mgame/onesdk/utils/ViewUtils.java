/*
 * Shows non-cancelable AlertDialogs on the given Activity. One is a text prompt whose single
 * button forwards a fixed code and message to OneSdkFunListener. The others are WebView dialogs
 * whose close button either only dismisses or also sends 110 "close" through
 * OneSDKAbstract.onCallBack.
 */
package com.baidu.mgame.onesdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mgame.onesdk.OneSDKAbstract;
import com.baidu.mgame.onesdk.callbacks.OneSdkFunListener;

/**
 * 弹窗：登录失败提示、H5页面
 */
public class ViewUtils {

    /**
     * 提示弹窗，按钮回调 onLoginFail(code, msg)
     */
    public static void showDialog(Activity activity, String title, String button, String text,
                                  final int code, final String msg, final OneSdkFunListener listener) {
        // setCancelable(false) blocks back presses and outside taps, so the user leaves the dialog
        // through the button.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginFail(code, msg);
                    }
                })
                .show();
    }

    public static void showH5WebViewDialog(Activity activity, String url) {
        // With a null listener the button still dismisses the dialog, but nothing is reported.
        showWebDialog(activity, url, null);
    }

    /**
     * CP调用的H5弹窗，关闭时回调 110 "close"
     */
    public static void CPshowH5WebViewDialog(Activity activity, String url, final OneSDKAbstract sdk) {
        showWebDialog(activity, url, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sdk.onCallBack(110, "close");
            }
        });
    }

    private static void showWebDialog(Activity activity, String url, DialogInterface.OnClickListener onClose) {
        WebView webView = new WebView(activity);
        // JavaScript is enabled for the loaded page, and a plain WebViewClient keeps link
        // navigation inside this view rather than handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        new AlertDialog.Builder(activity)
                .setView(webView)
                .setCancelable(false)
                .setNegativeButton("关闭", onClose)
                .show();
    }
}
