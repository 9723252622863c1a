package com.evletix.intserv.honor.bmodel;

import java.io.Serializable;

/**
 * This class is serializable because instances travel inside HonorinfoBO.honorPicList. Every field
 * added here must be serializable too.
 */
public class HonorPicBO implements Serializable{

	/**
	 * This value is the same as HonorinfoBO's serialVersionUID. Changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 3592911015226516710L;
	
	private Long id;
	
	/**
	 * honorid is a Long here, but HonorinfoBO.honorid is a String. Linking a picture to its honor
	 * needs a conversion between the two.
	 */
	private Long honorid;
	
	private String awardId;
	
	private String checkStatus;
	
	private String picPath;
	
	private String honorWallFlag;
	
	private String enableFlag;
	
	private String honorIndexStatus;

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
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @return the honorIndexStatus
	 */
	public String getHonorIndexStatus() {
		return honorIndexStatus;
	}

	/**
	 * @param honorIndexStatus the honorIndexStatus to set
	 */
	public void setHonorIndexStatus(String honorIndexStatus) {
		this.honorIndexStatus = honorIndexStatus;
	}

	/**
	 * @return the enableFlag
	 */
	public String getEnableFlag() {
		return enableFlag;
	}

	/**
	 * @param enableFlag the enableFlag to set
	 */
	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	/**
	 * @return the honorWallFlag
	 */
	public String getHonorWallFlag() {
		return honorWallFlag;
	}

	/**
	 * @param honorWallFlag the honorWallFlag to set
	 */
	public void setHonorWallFlag(String honorWallFlag) {
		this.honorWallFlag = honorWallFlag;
	}

	/**
	 * @return the picPath
	 */
	public String getPicPath() {
		return picPath;
	}

	/**
	 * @param picPath the picPath to set
	 */
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/**
	 * @return the checkStatus
	 */
	public String getCheckStatus() {
		return checkStatus;
	}

	/**
	 * @param checkStatus the checkStatus to set
	 */
	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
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
	public Long getHonorid() {
		return honorid;
	}

	/**
	 * @param honorid the honorid to set
	 */
	public void setHonorid(Long honorid) {
		this.honorid = honorid;
	}
	
	

}
