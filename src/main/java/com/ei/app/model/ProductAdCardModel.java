/*
 * Database entity for table ei_product_adcard that records a card resource id for a product
 * together with a login user. productId is the key column, so rows are keyed by product alone, not
 * by product and user. The no-argument constructor leaves every field null, while the other fills
 * only loginuser.
 */
package com.ei.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 套餐/产品广告卡
 * 
 */
@Table(name = "ei_product_adcard")
public class ProductAdCardModel implements Serializable {
    /** 序列化 */
    private static final long serialVersionUID = -4107133886798293222L;
    
    public ProductAdCardModel() {
        super();
    }

    public ProductAdCardModel(String loginuser) {
        super();
        this.loginuser = loginuser;
    }

    /** 产品Id */
    @Column(column = "productId")
    @Id
    private String productId;
    /** 卡图片id */
    @Column(column = "resourcesId")
    private String resourcesId;
    /** 用户id */
    @Column(column = "loginuser")
    private String loginuser;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getLoginuser() {
        return loginuser;
    }

    public void setLoginuser(String loginuser) {
        this.loginuser = loginuser;
    }
}
