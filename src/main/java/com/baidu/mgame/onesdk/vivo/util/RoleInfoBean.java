/*
 * Holds a player role's balance, VIP, level, party, id, name and server name as strings set once
 * in the constructor; PayTest builds each OrderBean with the instance from
 * OneSDK.getRoleInfoBean().
 */
package com.baidu.mgame.onesdk.vivo.util;

/**
 * 支付时的角色信息
 */
public class RoleInfoBean {
	private String balance;
	private String vip;
	private String level;
	private String party;
	private String roleId;
	private String roleName;
	private String serverName;

	public RoleInfoBean(String balance, String vip, String level, String party, String roleId, String roleName, String serverName) {
		this.balance = balance;
		this.vip = vip;
		this.level = level;
		this.party = party;
		this.roleId = roleId;
		this.roleName = roleName;
		this.serverName = serverName;
	}
}
