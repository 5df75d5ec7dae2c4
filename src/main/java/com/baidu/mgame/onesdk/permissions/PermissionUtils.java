/*
 * checkPermission records the required and optional lists and reports whether all are granted, and
 * requestPermission asks for whichever are missing. onRequestPermissionsResult asks again for
 * refused required permissions until none remain, then notifies the listener. Every method uses
 * the last Activity passed to getInstance, so getInstance must run first, and checkPermission must
 * run before the request methods so the lists are set.
 */
package com.baidu.mgame.onesdk.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：必须权限被拒绝时再次申请，普通权限可以拒绝
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 10086;
    private static PermissionUtils mInstance;
    /**
     * Shared by all methods and replaced on each getInstance call.
     */
    private static Activity mActivity;
    private static List<String> mustList = new ArrayList<String>();
    private static List<String> normalList = new ArrayList<String>();

    public interface OnRequestResultNotifyListener {
        void notifySuccess();
    }

    public static PermissionUtils getInstance(Activity activity) {
        mActivity = activity;
        if (mInstance == null) {
            mInstance = new PermissionUtils();
        }
        return mInstance;
    }

    /**
     * 全部权限都已授予时为 true
     */
    public static boolean checkPermission(List<String> must, List<String> normal) {
        mustList = must;
        normalList = normal;
        return missing(mustList).isEmpty() && missing(normalList).isEmpty();
    }

    /**
     * 申请尚未授予的权限
     */
    public static void requestPermission() {
        List<String> perms = missing(mustList);
        perms.addAll(missing(normalList));
        if (!perms.isEmpty()) {
            mActivity.requestPermissions(perms.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  OnRequestResultNotifyListener listener) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> refusedMust = new ArrayList<String>();
        // Reads permissions and grantResults as parallel arrays. Refused optional permissions are
        // ignored, so refusing only an optional one still calls notifySuccess.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && mustList.contains(permissions[i])) {
                refusedMust.add(permissions[i]);
            }
        }
        if (refusedMust.isEmpty()) {
            listener.notifySuccess();
        } else {
            // Asks again for only the refused required permissions, so the listener fires only
            // once all of them are granted.
            mActivity.requestPermissions(refusedMust.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // A result with this request code checks again and requests whatever is still missing.
            requestPermission();
        }
    }

    private static List<String> missing(List<String> perms) {
        List<String> list = new ArrayList<String>();
        for (String perm : perms) {
            if (mActivity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                list.add(perm);
            }
        }
        return list;
    }
}
