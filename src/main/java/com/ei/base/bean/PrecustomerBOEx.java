/*
 * Extends the customer record with list-screen state: check and search flags, a swipe-delete
 * state, a section title used for sorting, a sharing flag and an age override. It finds the
 * customer's phone numbers by resolving each contact's type id to a name through TPDBServe. A
 * contact counts as a phone when that name contains 手机 or 电话. The record converts to three other
 * objects: an invite object carrying all phone numbers, a plain PrecustomerBO copied field by
 * field through reflection, and a CustomerBO.
 */
package com.ei.base.bean;

import com.evletix.intserv.eagent.bmodel.callon.ContactBO;
import com.evletix.intserv.eagent.bmodel.callon.InviteCustomerBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.ei.base.dbserve.TPDBServe;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子号版本业务对象扩展
 * 
 * 
 */
public class PrecustomerBOEx extends PrecustomerBO implements Comparable<PrecustomerBOEx> {
	private static final long serialVersionUID = 618670424685273547L;

	// 状态常量,没有删除
	public static int INIT_STATE = 0;

	// 状态常量,删除，方向向左
	public static int GO_LEFT_STATE = -1;

	// 状态常量,删除，方向向右
	public static int GO_RIGHT_STATE = 1;

	// 状态常量
	public static int LEFT_STATE = -2;

	// PrecustomerBO是否已经选择，TRUE:是；FALSE:否。
	private boolean isChecked = false;
	
	// PrecustomerBO是否可以查询，TRUE:是；FALSE:否。
	private boolean isSearch = true;
	
	// 被保险人称谓
	private String insureAppellation = "";
	
	// 客户共享标记
	private int shareFlag = -1;

	// 状态常量
	private int state = INIT_STATE;

	// 分割线-TITLE
	private String alpha;
	
	// 年龄
	private int age = -1;
	
	/**
	 * @return the insureAppellation
	 */
	public String getInsureAppellation() {
		return insureAppellation;
	}

	/**
	 * @param insureAppellation
	 *            the insureAppellation to set
	 */
	public void setInsureAppellation(String insureAppellation) {
		this.insureAppellation = insureAppellation;
	}
	
	/**
	 * @return the shareFlag
	 */
	public int getShareFlag() {
		return shareFlag;
	}

	/**
	 * @param shareFlag
	 *            the shareFlag to set
	 */
	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
	
	/**
	 * @return the isSearch
	 */
	public boolean isSearch() {
		return isSearch;
	}

	/**
	 * @param isSearch
	 *            the isSearch to set
	 */
	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * @param isChecked
	 *            the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * @return the alpha
	 */
	public String getAlpha() {
		return alpha;
	}

	/**
	 * @param alpha
	 *            the alpha to set
	 */
	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(PrecustomerBOEx another) {
		// Sorting compares alpha values, so every element needs alpha set; a null alpha on either
		// side throws NullPointerException.
		return this.alpha.compareTo(another.getAlpha());
	}

	/**
	 * 取出电话,取出手机
	 * 
	 * @return List<String>
	 */
	private List<String> getCustomerTels() {
		// Returns an empty list, never null, when the customer has no contacts.
		List<String> telList = new ArrayList<String>();// 存放手机号

		List<ContactBO> contactBoList = this.getContactBOList();

		if (contactBoList == null || contactBoList.isEmpty()) {
			return telList;
		}

		for (int i = 0; i < contactBoList.size(); i++) {
			ContactBO contactBo = contactBoList.get(i);
			String contactTypeId = contactBo.getContactType();// 联系方式Id
			String primaryInfo = contactBo.getPrimaryInfo();// 联系信息
			// A contact type id that resolves to a name with neither keyword is ignored.
			String contactName = TPDBServe.getContactTypeName(contactTypeId);// 联系名称

			if (StringUtils.isExistSubString(contactName, "手机")
					|| StringUtils.isExistSubString(contactName, "电话")) {
				// Blank numbers are skipped, but duplicates are kept in contact order.
				if (StringUtils.isNotBlank(primaryInfo)) {
					telList.add(primaryInfo);
				}
			}
		}

		return telList;
	}

	/**
	 * 获得客户手机号，取出该客户所有联系方式
	 * 先取【默认标记】=1的手机号、电话号，没有则取第一个找到的手机号、电话号
	 * 
	 * @return String
	 */
	public String getCustomerTelPhone() {
		String mobilePhone = null;// 存放手机号

		List<ContactBO> contactBoList = this.getContactBOList();

		if (contactBoList == null || contactBoList.isEmpty()) {
			// Returns null, not an empty string, when there are no contacts.
			return mobilePhone;
		}

		boolean primaryInfoFlag = false;// 是否已取到号码标识

		// 取【默认标记】=1的手机号、电话号
		for (int i = 0; i < contactBoList.size(); i++) {
			ContactBO contactBo = contactBoList.get(i);
			String contactTypeId = contactBo.getContactType();// 联系方式Id
			String primaryInfo = contactBo.getPrimaryInfo();// 联系信息
			String contactName = TPDBServe.getContactTypeName(contactTypeId);// 联系名称

			if (StringUtils.isExistSubString(contactName, "手机")
					|| StringUtils.isExistSubString(contactName, "电话")) {
				// In the first pass, the first phone-type contact with defaultFlag 1 and a
				// non-blank number wins. A null defaultFlag counts as not default.
				if (contactBo.getDefaultFlag() != null && 1 == contactBo.getDefaultFlag()
						.intValue() && StringUtils.isNotBlank(primaryInfo)) {
					mobilePhone = primaryInfo;
					primaryInfoFlag = true;
					break;
				}
			}
		}

		if (primaryInfoFlag) {
			return mobilePhone;
		}

		// This fallback runs only when no default phone exists. Example: contacts [email, phone A
		// with flag 0, mobile B with flag 1] give B from the first pass. If B's flag were 0, this
		// pass would return A.
		for (int i = 0; i < contactBoList.size(); i++) {
			ContactBO contactBo = contactBoList.get(i);
			String contactTypeId = contactBo.getContactType();// 联系方式Id
			String primaryInfo = contactBo.getPrimaryInfo();// 联系信息
			String contactName = TPDBServe.getContactTypeName(contactTypeId);// 联系名称

			// Because && binds tighter than ||, this reads as 手机 || (电话 && !flag). The flag is
			// still false on every iteration that reaches here, because the loop breaks as soon as
			// it turns true, so the effect is the first phone-type contact.
			if (StringUtils.isExistSubString(contactName, "手机")
					|| StringUtils.isExistSubString(contactName, "电话")
					&& !primaryInfoFlag) {
				if (StringUtils.isNotBlank(primaryInfo) && !primaryInfoFlag) {
					mobilePhone = primaryInfo;
					primaryInfoFlag = true;
				}
			}

			if (primaryInfoFlag) {
				break;
			}
		}

		// Null when no phone-type contact has a non-blank number.
		return mobilePhone;
	}

	/**
	 * 电子号转换为招呼对象
	 * 
	 * @return InviteCustomerBO
	 */
	public InviteCustomerBO toInviteCustomerBO() {
		InviteCustomerBO inviteCustomerBO = new InviteCustomerBO();

		inviteCustomerBO.setCustomerId(this.getPrecustId());// 客户号
		inviteCustomerBO.setCustomerName(this.getChineseName());// 客户姓名
		inviteCustomerBO.setSex(this.getGender());// 性别
		inviteCustomerBO.setShareFlag(this.getShareFlag());// 共享标记
		// The invite always gets a list, which may be empty.
		inviteCustomerBO.setTelList(this.getCustomerTels());// 取出该客户所有联系方式

		return inviteCustomerBO;
	}
	
	/**
	 * 电子号业务对象转换
	 * @return PrecustomerBO
	 */
	public PrecustomerBO toPrecustomerBO() {
		// Copies each field declared on PrecustomerBO from this object into a new plain instance,
		// dropping the extension's own fields.
		PrecustomerBO resultBo = new PrecustomerBO();
		
		try {
			Class<?> tarClass = resultBo.getClass();
			// The direct superclass is PrecustomerBO, so every target field name is found here.
			Class<?> valClass = this.getClass().getSuperclass();
			Field[] tarFields = tarClass.getDeclaredFields();
			
			for(Field tarField : tarFields) {
				// serialVersionUID is static final, and setting it through reflection would throw.
				if("serialVersionUID".equals(tarField.getName())) {
					continue;
				}
				
				tarField.setAccessible(true);
				Field valField = valClass.getDeclaredField(tarField.getName());
				valField.setAccessible(true);
				
				// Values are copied by reference, so lists such as the contact list are shared
				// with this object.
				tarField.set(resultBo, valField.get(this));
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		
		return resultBo;
	}
	
	/**
	 * 序号
	 */
	private Long serialNumber;

	/**
	 * get方法：序号
	 * @return serialNumber the serialNumber to get
	 */
	public Long getSerialNumber()
	{
		return serialNumber;
	}

	/**
	 * set方法：序号
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(Long serialNumber)
	{
		this.serialNumber = serialNumber;
	}
	
	/**
	 * @return age
	 * 年龄，未设置时按生日计算
	 */
	public int getAge() {
		// -1 marks the age as unset, so the age is computed from the birthday. Example: after
		// setAge(30) this returns 30. With no setAge call, or after setAge(-1), it uses
		// DateUtils.getAge(birthday).
		return -1 == this.age ? DateUtils.getAge(this.getBirthday()) : this.age;
	}

	/**
	 * set方法：年龄
	 * @param age the age to set
	 */
	public void setAge(int age) {
		this.age = age;
	}
	
	/**
	 * 当前电子保单对象转换为CustomerBO
	 * @return CustomerBO
	 */
	public CustomerBO toCustomerBO() {
		CustomerBO customerBO = new CustomerBO();
		
		customerBO.setPrecustId(this.getPrecustId());
		customerBO.setChineseName(this.getChineseName());
		// getAge is used so the birthday fallback applies when no age was set.
		customerBO.setCustomerAge(this.getAge());
		customerBO.setOccupation(this.getOccupation());
		customerBO.setGender(this.getGender());
		customerBO.setSmokeStatus(this.getSmokeStatus());
		customerBO.setBirthday(this.getBirthday());
		
		return customerBO;
	}
}
