/*
 * Holds one record pairing an A side and a B side, each with its own userid, step number, answer,
 * image path and nickname, plus a room number, subject, timing, Integer fields and a CpDict list.
 * Every field is private and reached only through its own getter and setter, with no validation,
 * defaults or derived values. Every field is a reference type, so any field left unset reads back
 * as null. Accessors for the a- and b-prefixed fields keep the lowercase prefix after get or set,
 * matching the field names letter for letter.
 */
package com.zenbeno.lvka.entity.cpWorkShop;

import java.util.Date;
import java.util.List;

//答案组件
public class CpAnswer {
	private String id;
	private String roomNum;// 房号
	private String aUserid; // A答题人Userid
	private String bUserid; // B答题人Userid
	/**
	 * Step numbers are kept as String rather than a numeric type, so no range or format is
	 * enforced.
	 */
	private String aStepnum;// 答题号
	private String bStepnum;// 答题号
	private String aAnswer;// A答案
	private String bAnswer;// B答案
	private String subject; // 答案公式主题
	private Integer isPair;
	/**
	 * Like the other Date fields, stored and returned by reference without copying.
	 */
	private Date starttime;// 用户匹配时间
	private Date endtime;// 公式获取时间
	private Date createtime;
	private Date updatetime;
	private Integer isDelete;
	private Integer devicetype;
	private List<CpDict>  cpDictList;   //公式小方法答案顺序组件
	private Integer  power;  // 匹配权限
	private String aHrefPath;  //A headimg Path
	private String bHrefPath;  // B headimgPath
	private String aNickname;   // A 呢称
	private String bNickname;   //B  呢称
	/**
	 * Set independently of cpDictList; nothing here keeps this count equal to the list size.
	 */
	private Integer cpAnswerNum;  //公式方法数量
	private Integer isSfpp;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	/**
	 * Named getaUserid with a lowercase a so the accessor mirrors the field aUserid exactly; the
	 * b, Stepnum, Answer, HrefPath and Nickname pairs follow the same pattern.
	 */
	public String getaUserid() {
		return aUserid;
	}

	public void setaUserid(String aUserid) {
		this.aUserid = aUserid;
	}

	public String getbUserid() {
		return bUserid;
	}

	public void setbUserid(String bUserid) {
		this.bUserid = bUserid;
	}
	
	public String getaStepnum() {
		return aStepnum;
	}

	public void setaStepnum(String aStepnum) {
		this.aStepnum = aStepnum;
	}

	public String getbStepnum() {
		return bStepnum;
	}

	public void setbStepnum(String bStepnum) {
		this.bStepnum = bStepnum;
	}

	public String getaAnswer() {
		return aAnswer;
	}

	public void setaAnswer(String aAnswer) {
		this.aAnswer = aAnswer;
	}

	public String getbAnswer() {
		return bAnswer;
	}

	public void setbAnswer(String bAnswer) {
		this.bAnswer = bAnswer;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Integer getIsPair() {
		return isPair;
	}

	public void setIsPair(Integer isPair) {
		this.isPair = isPair;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(Integer devicetype) {
		this.devicetype = devicetype;
	}
	
	public List<CpDict> getCpDictList() {
		return cpDictList;
	}

	/**
	 * Keeps the caller's list itself, so later additions or removals on that list show up through
	 * getCpDictList.
	 */
	public void setCpDictList(List<CpDict> cpDictList) {
		this.cpDictList = cpDictList;
	}

	public Integer getPower() {
		return power;
	}

	public void setPower(Integer power) {
		this.power = power;
	}

	public String getaHrefPath() {
		return aHrefPath;
	}

	public void setaHrefPath(String aHrefPath) {
		this.aHrefPath = aHrefPath;
	}
   
	public String getbHrefPath() {
		return bHrefPath;
	}

	public void setbHrefPath(String bHrefPath) {
		this.bHrefPath = bHrefPath;
	}

	public String getbNickname() {
		return bNickname;
	}

	public void setbNickname(String bNickname) {
		this.bNickname = bNickname;
	}

	public String getaNickname() {
		return aNickname;
	}

	public void setaNickname(String aNickname) {
		this.aNickname = aNickname;
	}

	public Integer getCpAnswerNum() {
		return cpAnswerNum;
	}

	public void setCpAnswerNum(Integer cpAnswerNum) {
		this.cpAnswerNum = cpAnswerNum;
	}

	public Integer getIsSfpp() {
		return isSfpp;
	}

	public void setIsSfpp(Integer isSfpp) {
		this.isSfpp = isSfpp;
	}

	
	
}
