/*
 * Scan-order statistics for one employee: name and phone, orderCount and payCount as totals, and
 * empDayVo with one EmpDayVoBean per day holding that day's order count and payment. All amounts
 * are integer cents.
 */
package com.minonor.dto.response;

import java.util.List;

/**
 * 扫码订单统计: the employee's totals and one entry per day. Money in cents.
 */
public class ScanningOrderList {

    private String empName;
    private String empPhone;
    private int orderCount;
    /**
     * Despite its name, payCount is a sum of money in cents, not a number of payments.
     */
    private int payCount;
    private List<EmpDayVoBean> empDayVo;

    public String getEmpName() {
        return empName;
    }

    public String getEmpPhone() {
        return empPhone;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getPayCount() {
        return payCount;
    }

    public List<EmpDayVoBean> getEmpDayVo() {
        return empDayVo;
    }

    public static class EmpDayVoBean {
        /**
         * day : 2018-12-04
         * orderCount : 订单数
         * payCount : 金额(分)
         */
        private String day;
        private int orderCount;
        private int payCount;

        public String getDay() {
            return day;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getPayCount() {
            return payCount;
        }
    }
}
