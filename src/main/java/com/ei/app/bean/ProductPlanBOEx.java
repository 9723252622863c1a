/*
 * Holds a product plan as the plan screens work with it: the base plan data plus proposal id, unit
 * counts, edit and premium switches, unit amount and premium lists, waiver, exempt plan, bind and
 * file content. toProductPlanBOEx(ProductPlanBO) fills this object from a stored plan and then
 * enriches it from the insurance basic records and the cached product entry, while toProductPlanBO
 * goes the other way by reflective copy and drops each field declared here.
 */
package com.ei.app.bean;

import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.ei.app.dbserve.CacheDBServe;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductPlanBOEx extends ProductPlanBO {

    private static final long serialVersionUID = 1L;

    private String proposalId;

    private int countUnit = 0; //份数
    /**
     * Holds the count direction of the product's first insurance basic record; 0 until a
     * conversion sets it.
     */
    private int countUnitCan = 0; //是否可以录入份数
    private boolean isConfig = true;//是否可以修改请求
    private boolean isAccountConfig = true;//是否可以修改请求
    private boolean isPremium = false;//是否显示保费

    public double getUnit() {
        return unit;
    }

    public void setUnit(double unit) {
        this.unit = unit;
    }

    private double unit = 0; //单位
    private int unitType = 1;
    private List<String> unitAmountList = null;//单位金额
    private List<String> unitPremiumList = null;//单位保费

    /**
     * Set to 1 together with isWaiver when the product is a waiver product; otherwise it keeps its
     * default of 0 unless a caller sets it.
     */
    private int isWaiverProduct = 0;

    private boolean isAddExempt = false;

    public boolean isAccountConfig() {
        return isAccountConfig;
    }


    public void setAccountConfig(boolean accountConfig) {
        isAccountConfig = accountConfig;
    }


    public boolean isAddExempt() {
        return isAddExempt;
    }

    public void setAddExempt(boolean addExempt) {
        isAddExempt = addExempt;
    }

    /**
     * Linked exempt plan; null until setExemptPlan is called.
     */
    private ProductPlanBOEx exemptPlan = null;

    private String internalId;
    private Integer isAccount;


    public String getProposalId() {
        return proposalId;
    }

    public void setProposalId(String proposalId) {
        this.proposalId = proposalId;
    }

    public Integer getIsAccount() {
        return isAccount;
    }

    public void setIsAccount(Integer isAccount) {
        this.isAccount = isAccount;
    }

    public String getMainProId() {
        return mainProId;
    }

    public void setMainProId(String mainProId) {
        this.mainProId = mainProId;
    }

    /**
     * 主产品Id或者附加险Id
     */
    private String mainProId;

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    /**
     * 判断是不是相同
     */
    @Override
    public boolean equals(Object o) {

        if(o == null){
            return false;
        }else{
            // Plans with the same product id are equal; otherwise the decision falls to the
            // inherited equals. A null argument or one that is not such a plan gives false.
            if(!(o instanceof ProductPlanBOEx)){
                return false;
            }
            ProductPlanBOEx plan = (ProductPlanBOEx)o;
            if(this.getProductId() != null && this.getProductId().equals(plan.getProductId())){
                return true;
            }else{
                return super.equals(o);
            }
        }
    }


    public int getIsWaiverProduct() {
        return isWaiverProduct;
    }

    public void setIsWaiverProduct(int isWaiverProduct) {
        this.isWaiverProduct = isWaiverProduct;
    }




    /**
     * Each field declared on ProductPlanBO except serialVersionUID is read by name from the base
     * part of this object into a new base object; the first exception ends the copy, is logged,
     * and the partial result is returned.
     */
    public ProductPlanBO toProductPlanBO(){
        ProductPlanBO resultBo = new ProductPlanBO();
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

    public int getCountUnit() {
        return countUnit;
    }

    public void setCountUnit(int countUnit) {
        this.countUnit = countUnit;
    }

    public int getCountUnitCan() {
        return countUnitCan;
    }

    public void setCountUnitCan(int countUnitCan) {
        this.countUnitCan = countUnitCan;
    }

    public boolean isConfig() {
        return isConfig;
    }

    public void setConfig(boolean config) {
        isConfig = config;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public List<String> getUnitAmountList() {
        return unitAmountList;
    }

    public void setUnitAmountList(List<String> unitAmountList) {
        this.unitAmountList = unitAmountList;
    }

    public List<String> getUnitPremiumList() {
        return unitPremiumList;
    }

    public void setUnitPremiumList(List<String> unitPremiumList) {
        this.unitPremiumList = unitPremiumList;
    }

    /**
     * Fills this object in place from a stored plan and returns nothing; premium display is
     * switched on for each plan loaded this way.
     */
    public void toProductPlanBOEx(ProductPlanBO plan){
        try {
            this.setProductId(plan.getProductId());
            this.setProductVulgo(plan.getProductVulgo());
            this.setProductBasicBO(plan.getProductBasicBO());
            this.setSaleType(plan.getSaleType());
            this.setAmount(plan.getAmount());
            this.setPremuim(plan.getPremuim());
            this.setBelongMain(plan.getBelongMain());
            this.setProductSequence(plan.getProductSequence());
            this.setPlanCount(plan.getPlanCount());
            this.setPlanConfigCount(plan.getPlanConfigCount());
            this.setAmountOrPremuim(plan.getAmountOrPremuim());
            this.setGankName(plan.getGankName());
            this.setProductName(plan.getProductName());
            this.setGankCode(plan.getGankCode());
            this.setAppNum(plan.getAppNum());
            this.setError(plan.getError());
            this.setIsWaiver(plan.getIsWaiver());

            this.setPremium(true);

            // Only the first insurance basic record is used: countUnitCan takes its count
            // direction, and countUnit is 2 when that direction is 2 and 1 for any other value, so
            // 0 gives 1. With no record both keep their current values.
            ArrayList<InsuranceBasicBOEx> in = InsuranceBasicBOEx.findInsuranceBasicByProductId(plan.getProductId());
            if(in != null && in.size() > 0){
                InsuranceBasicBOEx basic = in.get(0);
                this.setCountUnitCan(basic.getCountDirection());
                if(countUnitCan == 2){
                    this.setCountUnit(2);
                }else{
                    this.setCountUnit(1);
                }
            }

            // The cached product supplies internal id and account flag; a waiver value of 1 there
            // forces both waiver flags to 1, while any other value keeps the waiver copied from
            // the plan and leaves isWaiverProduct unchanged.
            ProductInfoBOEx info = CacheDBServe.getProductInfoBOEx(plan.getProductId());
            this.setInternalId(info.getInternalId());
            this.setIsAccount(info.getIsAccount());
            if(info.getIsWaiver() == 1){
                this.setIsWaiverProduct(1);
                this.setIsWaiver(1);
            }
        }catch (Exception e){
            // Any exception in these steps is logged and ends the fill, so fields set before it
            // keep their new values and later ones keep their old values.
            LogUtils.e(e.getMessage());

        }

    }



    public ProductPlanBOEx getExemptPlan() {
        return exemptPlan;
    }

    public void setExemptPlan(ProductPlanBOEx exemptPlan) {
        this.exemptPlan = exemptPlan;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    /**
     * Bind marker copied from the product entry by ProductInfoBOEx.toProductPlanBOEx; null until
     * set.
     */
    private String isBind = null;

    private String fileContent = null;

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }
}
