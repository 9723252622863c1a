/*
 * Wraps a related-customer record with a selection flag, checks whether the related person's age
 * allows them to be the policy holder, and maps the relation's id, name, sex, smoking status, age
 * and occupation onto either a prospect object or a proposal customer.
 */
package com.ei.app.bean;

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.ei.base.bean.PrecustomerBOEx;
import com.sys.util.DateUtils;

/**
 * 拓展PrecustRelaBO，增加是否选中的属性isChecked,
 * 并可转换为PrecustomerBOEx或CustomerBO
 *
 */
public class PrecustRelaBOEx extends PrecustRelaBO {

    private static final long serialVersionUID = 91813874776577095L;
    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns true only when an age is present and at least 16, so a missing age or an age of 15
     * gives false.
     */
    public boolean isLegalPolicyHolder(){
        boolean bool = false;
        if(this.getCustomerAge() != null){
            //如果是投保人，年龄不能小于16
            if(this.getCustomerAge() >= 16){
                bool = true;
            }
        }
        return bool;
    }

    public PrecustomerBOEx toPrecustomerBOEx(){
        PrecustomerBOEx pre = new PrecustomerBOEx();
        pre.setPrecustId(getPrecustIdRela());
        pre.setChineseName(getRelaCustomerName());
        pre.setGender(getSex());
        pre.setSmokeStatus(getSmokeStatus());
        pre.setAge(getCustomerAge());
        pre.setOccupation(getOccupation());
        return pre;
    }

    public CustomerBO toCustomerBO(){
        CustomerBO customerBO = new CustomerBO();
        customerBO.setPrecustId(getPrecustIdRela());
        customerBO.setChineseName(getRelaCustomerName());
        customerBO.setCustomerAge(getCustomerAge());
        customerBO.setOccupation(getOccupation());
        customerBO.setGender(getSex());
        customerBO.setSmokeStatus(getSmokeStatus());
        customerBO.setRelaCode(getRelationCode());
        // The birthday string is read with the yyyy-MM-dd pattern; only this conversion carries
        // the relation code and birthday, while the prospect mapping leaves them out.
        customerBO.setBirthday(DateUtils.StringToDate(getBirthday(),"yyyy-MM-dd"));
        return customerBO;
    }
}
