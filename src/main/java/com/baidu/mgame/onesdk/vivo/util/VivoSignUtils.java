/*
 * Computes the signature that VivoSign attaches to each vivo pay request.
 */
package com.baidu.mgame.onesdk.vivo.util;

import android.text.TextUtils;

import com.baidu.mgame.onesdk.utils.UtilTool;

import java.util.Map;
import java.util.TreeMap;

/**
 * vivo签名：非空参数按名称排序拼成 k=v&...，再接 & 与 key 的 MD5，整体取小写 MD5
 */
public class VivoSignUtils {

	public static String getVivoSign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders the keys as Strings, so the input map's order does not matter; for
		// example appId, cpOrderNumber, orderAmount, with an empty extInfo skipped.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!TextUtils.isEmpty(entry.getValue())) {
				sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		sb.append(UtilTool.getMD5Str(key));
		return UtilTool.getMD5Str(sb.toString());
	}
}
