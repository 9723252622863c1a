package com.evletix.intserv.honor.bmodel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serialization covers every field, so the list in honorPicList and its elements must stay
 * serializable.
 */
public class HonorinfoBO implements Serializable{

	/**
	 * This shares its value with HonorPicBO. That is allowed because they are different classes,
	 * but changing either value breaks reading data serialized earlier.
	 */
	private static final long serialVersionUID = 3592911015226516710L;
	
	/**
	 * id is a Long, while honorid below is a String. They are separate fields, and nothing here
	 * keeps them related.
	 */
	private Long id;
	
	private String honorid;
	private String honorname;    		//荣誉名称
	private String orgid;        		//颁发机构
	private String orgname;      		//机构名称
	/**
	 * Both dates are held as text, and nothing checks them against honorbeginyear, honorbeginmonth
	 * or honordate. Setting one does not update the others.
	 */
	private String honorbegindate;  	//开始日期
	private String honorenddate;    	//结束日期
	/**
	 * These are wrapper Longs and start as null. Unboxing one unset, for example long y =
	 * getHonorbeginyear(), throws NullPointerException.
	 */
	private Long honorbeginyear; 		//开始日期year
	private Long honorbeginmonth; 		//开始日期month
	/**
	 * honorstate and honorStatus are separate properties whose names differ only in letter case.
	 * Setting one never changes the other.
	 */
	private String honorstate;   		//是否有效 
	
	private String awardName;			//奖项名称
	private String honorSimpleName;    	//荣誉简称
	private String honorDesc;     		//荣誉说明
	private String awardWinning;		//得奖情况
	private String proposalFlag;		//更新荣誉时的状态，是否建议发起人更新
	
	/**
	 * The getter and setter names keep the underscores, for example getHonorwall_flag. Renaming
	 * the field without renaming its accessors changes the bean property name mappers bind to.
	 */
	private String honorwall_flag;
	/**
	 * The sort number is held as a String. Comparing it as text puts "10" before "9", so convert
	 * it to a number before ordering.
	 */
	private String sort_num;
	
	private String honorsource ;
	private String award_org;
	private String honoryear;
	/**
	 * The getter returns this same Date object. Mutating the returned value changes the bean as
	 * well.
	 */
	private Date honordate;
	private String file_path;
	
	private String spUserid;
	private String spUserName;
	private Date spDate;
	private String spContent;
	
	private String awardId;
	private String awardStatus;
	private String awardDesc;
	
	private String honorStatus;
	
	/**
	 * There is no initializer, so this is null until set. Callers must check for null before
	 * iterating.
	 */
	private List<HonorPicBO> honorPicList;

	/**
	 * @return the spUserid
	 */
	public String getSpUserid() {
		return spUserid;
	}

	/**
	 * @param spUserid the spUserid to set
	 */
	public void setSpUserid(String spUserid) {
		this.spUserid = spUserid;
	}

	/**
	 * @return the spUserName
	 */
	public String getSpUserName() {
		return spUserName;
	}

	/**
	 * @param spUserName the spUserName to set
	 */
	public void setSpUserName(String spUserName) {
		this.spUserName = spUserName;
	}

	/**
	 * @return the spDate
	 */
	public Date getSpDate() {
		return spDate;
	}

	/**
	 * @param spDate the spDate to set
	 */
	public void setSpDate(Date spDate) {
		this.spDate = spDate;
	}

	/**
	 * @return the spContent
	 */
	public String getSpContent() {
		return spContent;
	}

	/**
	 * @param spContent the spContent to set
	 */
	public void setSpContent(String spContent) {
		this.spContent = spContent;
	}

	/**
	 * @return the awardId
	 */
	public String getAwardId() {
		return awardId;
	}

	/**
	 * @param awardId the awardId to set
	 */
	public void setAwardId(String awardId) {
		this.awardId = awardId;
	}

	/**
	 * @return the awardStatus
	 */
	public String getAwardStatus() {
		return awardStatus;
	}

	/**
	 * @param awardStatus the awardStatus to set
	 */
	public void setAwardStatus(String awardStatus) {
		this.awardStatus = awardStatus;
	}

	/**
	 * @return the awardDesc
	 */
	public String getAwardDesc() {
		return awardDesc;
	}

	/**
	 * @param awardDesc the awardDesc to set
	 */
	public void setAwardDesc(String awardDesc) {
		this.awardDesc = awardDesc;
	}

	/**
	 * @return the honorwall_flag
	 */
	public String getHonorwall_flag() {
		return honorwall_flag;
	}

	/**
	 * @param honorwall_flag the honorwall_flag to set
	 */
	public void setHonorwall_flag(String honorwall_flag) {
		this.honorwall_flag = honorwall_flag;
	}

	/**
	 * @return the sort_num
	 */
	public String getSort_num() {
		return sort_num;
	}

	/**
	 * @param sort_num the sort_num to set
	 */
	public void setSort_num(String sort_num) {
		this.sort_num = sort_num;
	}

	/**
	 * @return the honorsource
	 */
	public String getHonorsource() {
		return honorsource;
	}

	/**
	 * @param honorsource the honorsource to set
	 */
	public void setHonorsource(String honorsource) {
		this.honorsource = honorsource;
	}

	/**
	 * @return the award_org
	 */
	public String getAward_org() {
		return award_org;
	}

	/**
	 * @param award_org the award_org to set
	 */
	public void setAward_org(String award_org) {
		this.award_org = award_org;
	}

	/**
	 * @return the honoryear
	 */
	public String getHonoryear() {
		return honoryear;
	}

	/**
	 * @param honoryear the honoryear to set
	 */
	public void setHonoryear(String honoryear) {
		this.honoryear = honoryear;
	}

	/**
	 * @return the honordate
	 */
	public Date getHonordate() {
		return honordate;
	}

	/**
	 * @param honordate the honordate to set
	 */
	public void setHonordate(Date honordate) {
		this.honordate = honordate;
	}

	/**
	 * @return the file_path
	 */
	public String getFile_path() {
		return file_path;
	}

	/**
	 * @param file_path the file_path to set
	 */
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * @return the honorid
	 */
	public String getHonorid() {
		return honorid;
	}

	/**
	 * @param honorid the honorid to set
	 */
	public void setHonorid(String honorid) {
		this.honorid = honorid;
	}

	/**
	 * @return the honorname
	 */
	public String getHonorname() {
		return honorname;
	}

	/**
	 * @param honorname the honorname to set
	 */
	public void setHonorname(String honorname) {
		this.honorname = honorname;
	}

	/**
	 * @return the orgid
	 */
	public String getOrgid() {
		return orgid;
	}

	/**
	 * @param orgid the orgid to set
	 */
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	/**
	 * @return the orgname
	 */
	public String getOrgname() {
		return orgname;
	}

	/**
	 * @param orgname the orgname to set
	 */
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	/**
	 * @return the honorbegindate
	 */
	public String getHonorbegindate() {
		return honorbegindate;
	}

	/**
	 * @param honorbegindate the honorbegindate to set
	 */
	public void setHonorbegindate(String honorbegindate) {
		this.honorbegindate = honorbegindate;
	}

	/**
	 * @return the honorenddate
	 */
	public String getHonorenddate() {
		return honorenddate;
	}

	/**
	 * @param honorenddate the honorenddate to set
	 */
	public void setHonorenddate(String honorenddate) {
		this.honorenddate = honorenddate;
	}

	/**
	 * @return the honorbeginyear
	 */
	public Long getHonorbeginyear() {
		return honorbeginyear;
	}

	/**
	 * @param honorbeginyear the honorbeginyear to set
	 */
	public void setHonorbeginyear(Long honorbeginyear) {
		this.honorbeginyear = honorbeginyear;
	}

	/**
	 * @return the honorbeginmonth
	 */
	public Long getHonorbeginmonth() {
		return honorbeginmonth;
	}

	/**
	 * @param honorbeginmonth the honorbeginmonth to set
	 */
	public void setHonorbeginmonth(Long honorbeginmonth) {
		this.honorbeginmonth = honorbeginmonth;
	}

	/**
	 * @return the honorstate
	 */
	public String getHonorstate() {
		return honorstate;
	}

	/**
	 * @param honorstate the honorstate to set
	 */
	public void setHonorstate(String honorstate) {
		this.honorstate = honorstate;
	}

	/**
	 * @return the honorSimpleName
	 */
	public String getHonorSimpleName() {
		return honorSimpleName;
	}

	/**
	 * @param honorSimpleName the honorSimpleName to set
	 */
	public void setHonorSimpleName(String honorSimpleName) {
		this.honorSimpleName = honorSimpleName;
	}

	/**
	 * @return the awardName
	 */
	public String getAwardName() {
		return awardName;
	}

	/**
	 * @param awardName the awardName to set
	 */
	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	/**
	 * @return the honorDesc
	 */
	public String getHonorDesc() {
		return honorDesc;
	}

	/**
	 * @param honorDesc the honorDesc to set
	 */
	public void setHonorDesc(String honorDesc) {
		this.honorDesc = honorDesc;
	}

	/**
	 * @return the awardWinning
	 */
	public String getAwardWinning() {
		return awardWinning;
	}

	/**
	 * @param awardWinning the awardWinning to set
	 */
	public void setAwardWinning(String awardWinning) {
		this.awardWinning = awardWinning;
	}

	/**
	 * @return the honorPicList
	 */
	public List<HonorPicBO> getHonorPicList() {
		return honorPicList;
	}

	/**
	 * @param honorPicList the honorPicList to set
	 */
	public void setHonorPicList(List<HonorPicBO> honorPicList) {
		this.honorPicList = honorPicList;
	}

	/**
	 * @return the proposalFlag
	 */
	public String getProposalFlag() {
		return proposalFlag;
	}

	/**
	 * @param proposalFlag the proposalFlag to set
	 */
	public void setProposalFlag(String proposalFlag) {
		this.proposalFlag = proposalFlag;
	}

	/**
	 * @return the honorStatus
	 */
	public String getHonorStatus() {
		return honorStatus;
	}

	/**
	 * @param honorStatus the honorStatus to set
	 */
	public void setHonorStatus(String honorStatus) {
		this.honorStatus = honorStatus;
	}

}
