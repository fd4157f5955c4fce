/*
 * Holds one user returned by the contact search; fastjson fills it from the server's data array
 * through these getters and setters. isGz starts false and is toggled locally by the list after a
 * successful follow call, while isAuth picks the verified icon.
 */
package com.zenbeno.lvka.ui.activity.users;

import java.io.Serializable;

public class UserKnowVO implements Serializable{
    private String userid;
    private String nickname;
    private String hrefPath;
    private Integer friendNum;
    private String beizhu;
    /**
     * Boxed Integer fields stay null when the JSON leaves them out, unlike isGz, which defaults to
     * false.
     */
    private Integer isAuth;
    private Integer isMember;
    private boolean isGz=false;//是否关注过这个人
    public String getUserid() {
        return userid;
    }

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHrefPath() {
		return hrefPath;
	}

	public void setHrefPath(String hrefPath) {
		this.hrefPath = hrefPath;
	}

	public Integer getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(Integer friendNum) {
		this.friendNum = friendNum;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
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

    public boolean isGz() {
        return isGz;
    }

    public void setGz(boolean gz) {
        isGz = gz;
    }

}
