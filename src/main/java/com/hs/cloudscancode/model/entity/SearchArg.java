/*
 * Plain mutable search criteria of partner name, shop name, order creation date and shop id, each
 * a string with its own getter and setter.
 */
package com.hs.cloudscancode.model.entity;

public class SearchArg {
    private String partnerName;//订餐商
    private String shopName;//店铺
    private String orderCreateDate;//下单时间

    public String getPartnerName() {
        return partnerName;
    }
    public void setPartnerName(String partnerName){
        this.partnerName=partnerName;
    }
    public String getShopName(){
        return shopName;
    }
    public void setShopName(String shopName){
        this.shopName=shopName;
    }
    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour; the value stays null until
     * setShopId is called.
     */
    private String shopId;//店铺id

}
