/*
 * Stand-in for the vivo account and billing SDK (com.vivo.unionsdk.open.VivoUnionSDK). The real
 * service is not rebuilt: login shows a plain dialog and signs in a local account (its uid kept
 * for the install, a fresh token each login); payV2 answers unpaid (-1) unless a test's own call
 * to setPaidForTest(true) asks for paid answers; a paid order stays a missed order until it is
 * reported complete, and queryMissOrderResult hands those to the registered handler. Each call is
 * logged under the tag "VivoUnionSDK".
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initSdk must run before anything that reads preferences. Paid orders are kept locally in private
 * preferences as a JSON array, not on vivo's servers, and each change reads and rewrites the whole
 * array.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final String SP_NAME = "vivo_union_stub";
    private static final String KEY_UID = "uid";
    private static final String KEY_MISSED = "missed_orders";

    private static Context sContext;
    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderEventHandler;
    private static boolean sPaid;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
        sContext = context.getApplicationContext();
        sPaid = false;
    }

    /** For tests only: makes payV2 answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        Log.i(TAG, "registerAccountCallback");
        sAccountCallback = callback;
    }

    public static void login(final Activity activity) {
        Log.i(TAG, "login");
        new AlertDialog.Builder(activity)
                .setTitle("vivo account")
                .setMessage("Sign in to play")
                .setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = prefs().getString(KEY_UID, null);
                        if (uid == null) {
                            // The 32-character dashless UUID leaves room for the six-character
                            // name prefix, and it lasts until app data is cleared.
                            uid = UUID.randomUUID().toString().replace("-", "");
                            prefs().edit().putString(KEY_UID, uid).commit();
                        }
                        String token = UUID.randomUUID().toString();
                        Log.i(TAG, "login ok uid=" + uid);
                        sAccountCallback.onVivoAccountLogin("vivo_" + uid.substring(0, 6), uid, token);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "login cancelled");
                        sAccountCallback.onVivoAccountLoginCancel();
                    }
                })
                .show();
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo + " paid=" + sPaid);
        if (!sPaid) {
            // The stub gives an unpaid answer at once, with an empty transNo, and stores nothing,
            // where the real SDK shows vivo's pay screen.
            callback.onVivoPayResult(-1, new OrderResultInfo("", payInfo.getCpOrderNo(), payInfo.getOrderAmount()));
            return;
        }
        OrderResultInfo order = new OrderResultInfo(UUID.randomUUID().toString().replace("-", ""),
                payInfo.getCpOrderNo(), payInfo.getOrderAmount());
        // The order is saved before the callback, so queryMissOrderResult hands it back until
        // reportOrderComplete names its transNo.
        List<OrderResultInfo> missed = missedOrders();
        missed.add(order);
        saveMissedOrders(missed);
        callback.onVivoPayResult(0, order);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        Log.i(TAG, "exit");
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Leave the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        Log.i(TAG, "registerMissOrderEventHandler");
        sMissOrderEventHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        List<OrderResultInfo> missed = missedOrders();
        Log.i(TAG, "queryMissOrderResult openId=" + openId + " missed=" + missed);
        if (!missed.isEmpty() && sMissOrderEventHandler != null) {
            sMissOrderEventHandler.process(missed);
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean isReplacement) {
        Log.i(TAG, "reportOrderComplete " + transNos + " isReplacement=" + isReplacement);
        List<OrderResultInfo> missed = missedOrders();
        // The loop runs backward so remove(i) shifts no entry still to be checked.
        for (int i = missed.size() - 1; i >= 0; i--) {
            if (transNos.contains(missed.get(i).getTransNo())) {
                missed.remove(i);
            }
        }
        saveMissedOrders(missed);
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static List<OrderResultInfo> missedOrders() {
        List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_MISSED, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                orders.add(new OrderResultInfo(o.getString("transNo"), o.getString("cpOrderNumber"), o.getString("productPrice")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "missed orders unreadable", e);
        }
        return orders;
    }

    private static void saveMissedOrders(List<OrderResultInfo> orders) {
        JSONArray array = new JSONArray();
        try {
            for (OrderResultInfo order : orders) {
                array.put(new JSONObject().put("transNo", order.getTransNo())
                        .put("cpOrderNumber", order.getCpOrderNumber()).put("productPrice", order.getProductPrice()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "missed orders not saved", e);
        }
        prefs().edit().putString(KEY_MISSED, array.toString()).commit();
    }
}
