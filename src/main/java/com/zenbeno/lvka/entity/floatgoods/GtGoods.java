/*
 * Describes one drift item for display: its id, the publisher's id, a userid with a head-image
 * path and nickname, verified and member flags, a remark and the item's picture. isAuth and
 * isMember are Integers in which the value 1 marks the state, so compare them with 1 rather than
 * unboxing them; an unset flag is null, and auto-unboxing it into an int throws a
 * NullPointerException. Every field is independent, and the class enforces no link between
 * createUserid and userid.
 */
package com.zenbeno.lvka.entity.floatgoods;

//漂流物品
public class GtGoods {
	private String id;
	private String createUserid; // 发布人
	private String userid;
	private String headImgPath;
	private String nickname;
	private Integer isAuth; // 1 认证
	private Integer isMember; // 1 会员
	private String beizhu; // 备注
	private String hrefpath; // 物品图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(String createUserid) {
		this.createUserid = createUserid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getHeadImgPath() {
		return headImgPath;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Integer getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(Integer isAuth) {
		this.isAuth = isAuth;
	}

	public Integer getIsMember() {
		return isMember;
	}

	public void setIsMember(Integer isMember) {
		this.isMember = isMember;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getHrefpath() {
		return hrefpath;
	}

	public void setHrefpath(String hrefpath) {
		this.hrefpath = hrefpath;
	}
}
