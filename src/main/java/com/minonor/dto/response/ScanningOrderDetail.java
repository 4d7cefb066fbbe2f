/*
 * One page of a day's scan orders. totalCount is the server's total, while result holds only this
 * page's rows, each with a day, an order number and pay.
 */
package com.minonor.dto.response;

import java.util.List;

/**
 * 扫码订单明细 of one day (one page). Money in cents.
 */
public class ScanningOrderDetail {

    private int totalCount;
    private List<ResultBean> result;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * day : 下单时间
         * order_no : 订单号
         * pay : 金额(分)
         */
        private String day;
        private String order_no;
        /**
         * Whole cents as an int, so 1234 means 12.34 in the main unit.
         */
        private int pay;

        public String getDay() {
            return day;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getPay() {
            return pay;
        }
    }
}
