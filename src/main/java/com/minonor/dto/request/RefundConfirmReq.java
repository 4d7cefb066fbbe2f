/*
 * Request body holding train, duty date and instore fields, two goods lists and the ints xsje and
 * xjje. Everything is set through one positional constructor.
 */
package com.minonor.dto.request;

import java.util.List;

public class RefundConfirmReq {

    /**
     * trainName : 5.0
     * splitTy : 5.0
     * dutyDate : 5.0
     * instoreId : 5.0
     * instoreName : 1.0
     * goodsDatas_c : [{"skuId":1,"num":2,"unitPrice":3}]
     * goodsDatas_l : [{"skuId":1,"num":2,"unitPrice":3}]
     * xsje : 1
     * xjje : 1
     */

    public String trainName;
    public String splitTy;
    public String dutyDate;
    public int instoreId;
    public String instoreName;
    /**
     * Holds RefundConfirmRoomShopReq lines.
     */
    public List<RefundConfirmRoomShopReq> goodsDatas_c;
    /**
     * Holds RefundConfirmColdShopReq lines; this element type has the same fields as the one in
     * goodsDatas_c.
     */
    public List<RefundConfirmColdShopReq> goodsDatas_l;
    public int xsje;
    public int xjje;

    /**
     * The two lists have different element types, so the compiler catches a swap between them; the
     * String arguments and the int pairs, such as xsje and xjje, can be swapped silently.
     */
    public RefundConfirmReq(String trainName, String splitTy, String dutyDate, int instoreId, String instoreName,
                            List<RefundConfirmRoomShopReq> goodsDatas_c, List<RefundConfirmColdShopReq> goodsDatas_l,
                            int xsje, int xjje){

        this.trainName=trainName;
        this.splitTy=splitTy;
        this.dutyDate=dutyDate;
        this.instoreId=instoreId;
        this.instoreName=instoreName;
        this.goodsDatas_c=goodsDatas_c;
        this.goodsDatas_l=goodsDatas_l;
        this.xsje=xsje;
        this.xjje=xjje;

    }

}
