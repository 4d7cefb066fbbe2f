/*
 * Page query for catering meals by status, with a page number and a page size; the fields are set
 * only by the constructor and have no getters.
 */
package com.minonor.dto.request;

public class CateringMealREQ {

    /**
     * status : 1 待配送 / 2 已完成
     * pageNo : 页码
     * pageSize : 每页条数
     */
    private int status;
    private int pageNo;
    private int pageSize;

    public CateringMealREQ(int status, int pageNo, int pageSize) {
        this.status = status;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
