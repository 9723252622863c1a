/*
 * Adds a click flag to an insurance mix object and can turn it back into a plain InsuranceMixBO by
 * copying each field declared on the base class through reflection, so the flag stays on this
 * subclass.
 */
package com.ei.app.bean;

import com.evletix.intserv.eproposal.bmodel.insuscheme.InsuranceMixBO;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Field;

/**
 * 拓展InsuranceMixBO bo
 * 增加是否被点击的状态
 *
 */
public class InsuranceMixBOEx extends InsuranceMixBO {
    private static final long serialVersionUID = 4614420001048028818L;
    private boolean isClicked = false;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }


    /**
     * Builds a fresh base object and copies each field declared directly on InsuranceMixBO by
     * name, skipping serialVersionUID; the first exception stops the loop, is logged, and the
     * partly filled object is still returned.
     */
    public InsuranceMixBO toInsuranceMixBO(){
        InsuranceMixBO resultBo = new InsuranceMixBO();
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
