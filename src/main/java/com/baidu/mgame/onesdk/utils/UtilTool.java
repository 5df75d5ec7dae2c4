/*
 * Stateless helpers: money conversion, MD5 hex, app version lookup, and a device ID that falls
 * back from a stored oaid to the Android ID.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类：金额、MD5、版本与设备标识
 */
public class UtilTool {

    /**
     * 分转元，如 "600" 为 "6.00"；不是数字时为 "0.00"
     */
    public static String fromFenToYuan(String fen) {
        try {
            // movePointLeft(2) divides by 100 and setScale(2) rounds half up, so "12345" gives
            // "123.45", "7" gives "0.07" and "12.345" gives "0.12".
            return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * 小写十六进制 MD5
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masks each byte to 0..255 and pads it to two digits, so -1 becomes "ff" and 10
                // becomes "0a"; the result is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra info. A missing package is logged and returns null, which
            // the version getters turn into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("UtilTool", "package info not found: " + e.getMessage());
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备ID：优先取保存的 oaid，没有时取 Android ID
     */
    public static String getDeviceId(Context context) {
        // Reads the "oaid" key from SharedPreferencesHelperUtil's file; an empty value falls back
        // to the Android ID.
        String oaid = SharedPreferencesHelperUtil.getInstance(context).getStringValue("oaid", "");
        return TextUtils.isEmpty(oaid) ? getAndroidId(context) : oaid;
    }

    public static String getMid(Context context) {
        return getDeviceId(context);
    }
}
