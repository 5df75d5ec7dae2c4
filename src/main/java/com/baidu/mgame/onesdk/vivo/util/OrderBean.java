/*
 * Holds one vivo payment order as strings fixed by the constructor, plus role info;
 * VivoSign.createPayInfo reads the six order fields through the getters, signs them and copies
 * them into the pay request.
 */
package com.baidu.mgame.onesdk.vivo.util;

/**
 * vivo支付订单信息
 */
public class OrderBean {
	private String cpOrderNumber;
	private String extInfo;
	private String notifyUrl;
	/**
	 * Amount in fen as text; PayTest's "600" reaches vivo as orderAmount=600.
	 */
	private String orderAmount;
	private String productName;
	private String productDesc;
	private RoleInfoBean roleInfoBean;

	public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
			String productName, String productDesc, RoleInfoBean roleInfoBean) {
		this.cpOrderNumber = cpOrderNumber;
		this.extInfo = extInfo;
		this.notifyUrl = notifyUrl;
		this.orderAmount = orderAmount;
		this.productName = productName;
		this.productDesc = productDesc;
		this.roleInfoBean = roleInfoBean;
	}

	public String getCpOrderNumber() {
		return cpOrderNumber;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}
}
