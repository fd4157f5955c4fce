/*
 * The user settings that login returns: the id, the account name and password, the avatar path,
 * and the app and file server addresses. Both server addresses arrive Des3-encrypted, so they must
 * be decrypted before they can be used as hosts.
 */
package com.zenbeno.lvka.entity;

/**
 * 登录返回的用户配置
 */
public class UserConfig {
	private String userid;
	private String username;
	private String password;
	private String headpath;
	/**
	 * The stored value stays encrypted; the getter returns it exactly as received.
	 */
	private String appServer; // Des3 加密
	private String fileServer; // Des3 加密

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHeadpath() {
		return headpath;
	}

	public void setHeadpath(String headpath) {
		this.headpath = headpath;
	}

	public String getAppServer() {
		return appServer;
	}

	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public String getFileServer() {
		return fileServer;
	}

	public void setFileServer(String fileServer) {
		this.fileServer = fileServer;
	}
}
