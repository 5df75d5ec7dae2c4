/*
 * Turns an OrderBean into a signed vivo pay request: the app id and six order fields go into a
 * map, VivoSignUtils signs that map with Config.appKey, and the same values plus the user id and
 * signature are set on a VivoPayInfo builder.
 */
package com.baidu.mgame.onesdk.vivo.util;

import com.baidu.mgame.onesdk.Config;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成带签名的vivo支付信息
 */
public class VivoSign {

	public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", Config.appId);
		params.put("cpOrderNumber", orderBean.getCpOrderNumber());
		params.put("extInfo", orderBean.getExtInfo());
		params.put("notifyUrl", orderBean.getNotifyUrl());
		params.put("orderAmount", orderBean.getOrderAmount());
		params.put("productDesc", orderBean.getProductDesc());
		params.put("productName", orderBean.getProductName());
		// The uid is not in the signed map and is only set as extUid; an empty field such as
		// extInfo is left out of the signature but still set on the builder.
		String signature = VivoSignUtils.getVivoSign(params, Config.appKey);
		return new VivoPayInfo.Builder()
				.setAppId(Config.appId)
				.setCpOrderNo(orderBean.getCpOrderNumber())
				.setExtInfo(orderBean.getExtInfo())
				.setNotifyUrl(orderBean.getNotifyUrl())
				.setOrderAmount(orderBean.getOrderAmount())
				.setProductDesc(orderBean.getProductDesc())
				.setProductName(orderBean.getProductName())
				.setExtUid(uid)
				.setVivoSignature(signature)
				.build();
	}
}
