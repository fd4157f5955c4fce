/*
 * Holds the server's newest release for an update check: its number, package location, release
 * notes and whether the update can be declined. All fields are primitives or strings set through
 * setters.
 */
package com.zenbeno.lvka.entity;

/**
 * 服务器上的最新版本（版本升级）
 */
public class AppVersion {
	private int versionNum; // 版本号，与versionCode比较
	private String downloadPath; // 安装包地址
	private String beizhu; // 升级说明，以全角分号分行
	private int isForce; // 0可取消，其他为强制升级

	public int getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public int getIsForce() {
		return isForce;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}
}
