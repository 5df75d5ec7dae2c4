/*
 * Saves a list of order results as one JSON string under a fixed key in a private preferences file
 * named "config", and reads it back into a list with Gson. The preferences handle is cached in a
 * static field the first time putBean or getBean runs. remove uses that field without setting it,
 * so one of those two must have been called first.
 */
package com.baidu.mgame.onesdk.vivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.lang.reflect.Type;
import java.util.List;

public class SpUtils {

	private static SharedPreferences sp;

	private SharedPreferences.Editor editor;
	public static final String ORDERRESULTINFOS = "orderResultInfos";

	/**
	 * 把数据存入sp
	 */
	public static void putBean(Context context, List<OrderResultInfo> orderResultInfos) {

		if (null == sp) {
			sp = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = sp.edit();
		Gson gson = new Gson();
		String json = gson.toJson(orderResultInfos);
		edit.putString(ORDERRESULTINFOS, json);
		// commit writes to disk synchronously before returning.
		edit.commit();
	}

	/**
	 * 取出对象
	 */
	public static List<OrderResultInfo> getBean(Context context) {
		if (null == sp) {
			sp = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
		}
		String json = sp.getString(ORDERRESULTINFOS, null);
		Gson gson = new Gson();
		Type type = new TypeToken<List<OrderResultInfo>>() {
		}.getType();
		// With no stored key, json is null and Gson returns null here, not an empty list.
		return gson.fromJson(json, type);
	}
	public static void remove(String key) {
		SharedPreferences.Editor edit = sp.edit();
		edit.remove(key);
		edit.commit();
	}
}
