/*
 * Extends a product shelf entry with selection, availability, bind and main-product fields, and
 * supplies the ordering and lookup helpers that product lists use. A product can be turned into a
 * plan entry filled from the insurance basic data of its product id, or back into a plain
 * ProductInfoBO by reflective field copy. The sort helpers split a list by which of head time and
 * soon time is present and join the sorted groups, and the lookup searches the product list held
 * by the cache service.
 */
package com.ei.app.bean;

import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductInfoBO;
import com.ei.app.dbserve.CacheDBServe;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 产品bo信息的拓展<br>
 * 增加一个isChecked,判断该产品时候被选中<br>
 * 增加一个MainProId，和一个isUse,主要是判断副险是否可以被选
 */
public class ProductInfoBOEx extends ProductInfoBO {

    private static final long serialVersionUID = 1L;
    /**
     * Selection flag; IsEnabled and setIsEnabled also read and write this field, so both pairs
     * share one state.
     */
    private boolean isChecked = false;
    /**
     * Starts true, so a new product counts as selectable until setUse(false) is called.
     */
    private boolean isUse = true;
    private String isBind = null;


    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    /**
     * 主产品Id或者附加险Id
     */
    private String mainProId;

    public String getMainProId() {
        return mainProId;
    }

    public void setMainProId(String mainProId) {
        this.mainProId = mainProId;
    }

    /**
     * 该产品时候能选
     * @return
     */
    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean isUse) {
        this.isUse = isUse;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }


    /**
     * Reads the same field as isChecked; there is no separate enabled state.
     */
    public boolean IsEnabled() {
        return isChecked;
    }

    public void setIsEnabled(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equal only to another ProductInfoBOEx with the same product id, where two null ids also
     * match; a null or any other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        ProductInfoBOEx info  = o instanceof ProductInfoBOEx ? (ProductInfoBOEx) o : null;
        if(null==info){
            return false;
        }else{
            return this.getProductId() == null ? info.getProductId() == null : this.getProductId().equals(info.getProductId());
        }
    }

    /**
     * Copies only the product id and common name from the given product; both flag calls write
     * isChecked, so the result is unselected while isUse, mainProId and isBind keep their current
     * values.
     */
    public void setInfoExBo(ProductInfoBO bo){
        this.setProductId(bo.getProductId());
        this.setProductVulgo(bo.getProductVulgo());
        this.setChecked(false); // default checked false
        this.setIsEnabled(false); // default false
    }

    /**
     * Builds a plan entry from this product: a main-or-add value of 1 sets belongMain to 0,
     * otherwise belongMain keeps the plan's default; the waiver flag goes into both waiver fields
     * as 1 or 0, and an empty basic object is attached.
     */
    public ProductPlanBOEx toProductPlanBOEx() {

        ProductPlanBOEx plan = new ProductPlanBOEx();
        plan.setProductId(this.getProductId());
        plan.setProductVulgo(this.getProductVulgo());
        plan.setProductName(this.getProductName());
        if (this.getMainOrAdd() == 1) {
            plan.setBelongMain(0);
        }
        if(this.getIsWaiver() == 1){
            plan.setIsWaiver(1);
            plan.setIsWaiverProduct(1);
        }else{
            plan.setIsWaiver(0);
            plan.setIsWaiverProduct(0);
        }
        plan.setProductBasicBO(new ProductBasicBO());
        plan.setInternalId(this.getInternalId());
        plan.setMainProId(this.getMainProId());
        plan.setIsAccount(this.getIsAccount());
        plan.setIsBind(this.getIsBind());

        // Only the first insurance basic record for the product id is used: its count direction
        // becomes countUnitCan, and countUnit is 1 when the direction is 1 and 2 for any other
        // value, so a direction of 0 gives 2. With no record both stay 0.
        ArrayList<InsuranceBasicBOEx> in = InsuranceBasicBOEx.findInsuranceBasicByProductId(plan.getProductId());
        if(in != null && in.size() > 0){
            InsuranceBasicBOEx basic = in.get(0);
            plan.setCountUnitCan(basic.getCountDirection());
            if(basic.getCountDirection() == 1){
                plan.setCountUnit(1);
            }else{
                plan.setCountUnit(2);
            }
        }
        return plan;
    }

    /**
     * Copies each field declared directly on ProductInfoBO, except serialVersionUID, into a new
     * base object by name; the first exception stops the copy, is logged, and the partly filled
     * object is returned, and the extension fields are never carried over.
     */
    public ProductInfoBO toProductInfoBO(){
        ProductInfoBO resultBo = new ProductInfoBO();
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

    /**
     * 产品投保书支持播音类型
     */
    public List<String> getProductBookTypeList() {
        List<String> productBookTypeList = new ArrayList<String>();
        if (getProductBookType() != null) {
            // Splits on commas without trimming, so "A, B," gives "A" and " B": spaces are kept
            // and the trailing empty part is dropped; a null type string yields an empty list.
            String[] temp = getProductBookType().split(",");
            for (int i = 0; i < temp.length; i++) {
                productBookTypeList.add(temp[i]);
            }
        }
        return productBookTypeList;
    }

    /**
     * 产品投保书支持播音类型和定义的投保书类型是否有匹配类型
     */
    public boolean judgeProductBookTypeList(List<String> orginalProductBookTypeList) {
        // A null or empty reference list means no match; otherwise the first type of this product
        // found in that list returns true.
        if (orginalProductBookTypeList==null||orginalProductBookTypeList.size() <= 0) {
            return false;
        }
        List<String> productBookTypeList = this.getProductBookTypeList();
        for (int i=0; i<productBookTypeList.size(); i++) {
            if (orginalProductBookTypeList.contains(productBookTypeList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按照起售时间降序
     *
     * @return
     */
    public static Comparator<ProductInfoBO> getSortBySoonTime() {
        return new Comparator<ProductInfoBO>() {
            @Override
            public int compare(ProductInfoBO lhs, ProductInfoBO rhs) {
                // Comparing rhs against lhs reverses the natural order so the latest soon time
                // comes first; both items need a non-null soon time.
                return rhs.getProductSoonTime().compareTo(lhs.getProductSoonTime());
            }
        };
    }

    /**
     * 按照热销时间降序
     *
     * @return
     */
    public static Comparator<ProductInfoBO> getSortByHeadTime() {
        return new Comparator<ProductInfoBO>() {
            @Override
            public int compare(ProductInfoBO lhs, ProductInfoBO rhs) {
                // Same reversal for head time, latest first; both items need a non-null head time.
                return rhs.getProductHeadTime().compareTo(lhs.getProductHeadTime());
            }
        };
    }

    public static Comparator<ProductInfoBO> getSortByProductId() {
        return new Comparator<ProductInfoBO>() {
            @Override
            public int compare(ProductInfoBO lhs, ProductInfoBO rhs) {
                // Ascending by product id; both ids must be non-null.
                return lhs.getProductId().compareTo(rhs.getProductId());
            }
        };
    }

    public static Comparator<ProductInfoBO> getSortByInternalId() {
        return new Comparator<ProductInfoBO>() {
            @Override
            public int compare(ProductInfoBO lhs, ProductInfoBO rhs) {
                // Ascending by internal id; both ids must be non-null.
                return lhs.getInternalId().compareTo(rhs.getInternalId());
            }
        };
    }

    /**
     * 对主销 热销 其它产品进行 排序
     * 首先热销 其次 起售 最后其它
     */
    public static ArrayList<ProductInfoBOEx> getSortHotList(List<ProductInfoBOEx> productInfoListNewArrival) {
        ArrayList<ProductInfoBOEx> sortList = new ArrayList<>();
        ArrayList<ProductInfoBOEx> haveHotList = new ArrayList<>();//有热销产品信息
        ArrayList<ProductInfoBOEx> haveScaleList = new ArrayList<>();//有起售产品信息
        ArrayList<ProductInfoBOEx> procutIdList = new ArrayList<>();//无起售 无热销产品信息
        ArrayList<ProductInfoBOEx> productInfoBOExs = new ArrayList<>();

        // Each product lands in exactly one group: a head time wins even when a soon time is also
        // set, then a soon time, then neither.
        for (int i = 0; i < productInfoListNewArrival.size(); i++) {
            if (productInfoListNewArrival.get(i).getProductHeadTime() != null) {
                haveHotList.add(productInfoListNewArrival.get(i));
            } else if (productInfoListNewArrival.get(i).getProductSoonTime() != null) {
                haveScaleList.add(productInfoListNewArrival.get(i));
            } else {
                procutIdList.add(productInfoListNewArrival.get(i));
            }
        }

        // Groups are appended hot first by head time descending, then soon-time items by soon time
        // descending, then the rest by internal id ascending; for example head times 5 and 9, one
        // soon-time item and one bare item come out as 9, 5, soon, bare. Collections.sort is
        // stable, so equal keys keep input order.
        if (haveHotList != null && haveHotList.size() > 0) {
            Collections.sort(haveHotList, getSortByHeadTime());
            sortList.addAll(haveHotList);
        }
        if (haveScaleList != null && haveScaleList.size() > 0) {
            Collections.sort(haveScaleList, getSortBySoonTime());
            sortList.addAll(haveScaleList);
        }
        if (procutIdList != null && procutIdList.size() > 0) {
            Collections.sort(procutIdList, getSortByInternalId());
            sortList.addAll(procutIdList);
        }
        return sortList;
    }

    /**
     * @param productInfoBOExs 需要处理的产品集合
     * @return 按照规则处理后的产品集合
     * @Description: 对产品集合进行处理，有（起售时间）倒叙，没有按productId
     */
    public static ArrayList<ProductInfoBOEx> getSortScaleList(ArrayList<ProductInfoBOEx> productInfoBOExs) {
        ArrayList<ProductInfoBOEx> sortList = new ArrayList<>();
        ArrayList<ProductInfoBOEx> haveScaleList = new ArrayList<>();//有起售产品信息
        ArrayList<ProductInfoBOEx> procutIdList = new ArrayList<>();//无起售产品信息

        // Items with a soon time come first, latest first, followed by the others in ascending
        // product id order; here the fallback key is product id rather than internal id.
        for (int i = 0; i < productInfoBOExs.size(); i++) {
            if (productInfoBOExs.get(i).getProductSoonTime() != null) {
                haveScaleList.add(productInfoBOExs.get(i));
            } else {
                procutIdList.add(productInfoBOExs.get(i));
            }
        }

        if (haveScaleList != null && haveScaleList.size() > 0) {
            Collections.sort(haveScaleList, getSortBySoonTime());
            sortList.addAll(haveScaleList);
        }
        if (procutIdList != null && procutIdList.size() > 0) {
            Collections.sort(procutIdList, getSortByProductId());
            sortList.addAll(procutIdList);
        }
        return sortList;
    }

    /**
     * @param productId
     * @return 返回缓存中ProductInfoBOEx和当前productId一致的数据
     */
    public static ProductInfoBOEx findProductInfoBOByProdId(String productId){
        // Scans the cached product list and returns the first entry whose id matches by
        // StringUtils.isEquals; an empty list or no match gives null.
        ArrayList<ProductInfoBOEx> prodList = CacheDBServe.getProductInfoBOExsList();
        if(ArraysUtils.isNotEmpty(prodList)){
            for(ProductInfoBOEx proBo : prodList){
                if(!StringUtils.isEquals(proBo.getProductId(),productId)){
                    continue;
                }else{
                    return proBo;
                }
            }
        }
        return null;
    }

}
