/*
 * Adds a lock flag to a proposal and converts back to a plain ProposalInfoBO by reflectively
 * copying each field declared on the base class, so the lock flag stays on this subclass.
 */
package com.ei.app.bean;

import com.evletix.intserv.eproposal.bmodel.proposal.ProposalInfoBO;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Field;

public class ProposalInfoBOEx extends ProposalInfoBO {

    private static final long serialVersionUID = -3046829658131750356L;
    private boolean locked = false;


    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }


    /**
     * Skips serialVersionUID; the first exception stops the copy, is logged, and the partly filled
     * base object is still returned.
     */
    public ProposalInfoBO toProposalInfoBO(){
        ProposalInfoBO resultBo = new ProposalInfoBO();
        try{
            Class<?> tarClass = resultBo.getClass();
            Class<?> valClass = this.getClass().getSuperclass();
            Field[] tarFields = tarClass.getDeclaredFields();
            for(Field tarField:tarFields){
                if("serialVersionUID".equals(tarField.getName()))
                    continue;
                tarField.setAccessible(true);

                Field valField = valClass.getDeclaredField(tarField.getName());
                valField.setAccessible(true);
                tarField.set(resultBo, valField.get(this));
            }
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
        return  resultBo;
    }
}
