/*
 * Models a response envelope. The success, code and msg fields describe the outcome, and data
 * holds a list of DataBean order records; every value is read and written only through plain
 * getters and setters. DataBean is a static nested class, so its instances can exist without an
 * outer CateringMealRES. No method here computes or checks anything: each getter returns exactly
 * what was last set, and data stays null until setData runs.
 */
package com.minonor.dto.response;

import java.util.List;

public class CateringMealRES {

    /**
     * success : true
     * code : 0
     * msg : 成功
     */





        private boolean success;
        /**
         * An int result code read through getCode; in the sample it is 0 alongside success true.
         */
        private int code;
        private String msg;
        /**
         * getData returns null until setData is called, so callers must treat a missing list and
         * an empty list as separate cases.
         */
        private List<DataBean> data;

        /**
         * Uses the is-prefix getter form that goes with the boolean success field.
         */
        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the passed list reference directly, so later changes to that list show through
         * getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each record keeps raw values: amounts are ints, timestamps are longs, and several fields
         * are untyped Object.
         */
        public static class DataBean {
            /**
             * childId : 8415166
             * childOrderNo : 201812041757200582247
             * childOrderDefGoodsName : 米饭
             * memberCompanyId : null
             * memberCompanyName : null
             * childOrderPartnerName :
             * splitty : null
             * orderMemberName :
             * orderMemberPhone :
             * childOrderDate : 1537539600000
             * childOrderTotal : 3000
             * childOrderPay : 2400
             * childOrderDispatchFee : 0
             * childOrderDiscount : 600
             * childOrderCreateTime : 1543888640000
             * childOrderStep : 4
             * childOrderEmpName : null
             * orderIsInvoice : 0
             * orderDistributionMethod : 2
             * goodsVOs : null
             * childOrderDeliveryTime : null
             */

            private long childId;
            /**
             * Kept as a String because the sample 201812041757200582247 has 21 digits, more than
             * the 19 that fit in a long, so a numeric type would overflow.
             */
            private String childOrderNo;
            private String childOrderDefGoodsName;
            /**
             * Typed Object, like memberCompanyName and splitty, so the getter returns whatever was
             * set. Callers must check the runtime type before casting; the sample value is null.
             */
            private Object memberCompanyId;
            private Object memberCompanyName;
            private String childOrderPartnerName;
            private Object splitty;
            private String orderMemberName;
            private String orderMemberPhone;
            /**
             * A long because sample values such as 1537539600000 exceed the int maximum of
             * 2147483647. childOrderCreateTime is a long for the same reason.
             */
            private long childOrderDate;
            /**
             * In the sample, a total of 3000 minus a discount of 600 equals the 2400 pay. No code
             * here derives or checks that relation, and each amount is set independently.
             */
            private int childOrderTotal;
            private int childOrderPay;
            private int childOrderDispatchFee;
            private int childOrderDiscount;
            private long childOrderCreateTime;
            /**
             * An int step value; the sample is 4, and nothing here bounds or interprets it.
             */
            private int childOrderStep;
            private String childOrderEmpName;
            /**
             * Kept as a String even though the sample shows 0. Comparisons must therefore use
             * string equality, such as "0".equals(value), rather than ==.
             */
            private String orderIsInvoice;
            /**
             * Also a String (sample 2), so the same string comparison applies.
             */
            private String orderDistributionMethod;
            /**
             * Also an untyped Object, handled like memberCompanyId.
             */
            private Object goodsVOs;
            private Object childOrderDeliveryTime;

            /**
             * Returns a long. The sample 8415166 would fit in an int, but narrowing to int would
             * truncate larger ids.
             */
            public long getChildId() {
                return childId;
            }

            public void setChildId(long childId) {
                this.childId = childId;
            }

            public String getChildOrderNo() {
                return childOrderNo;
            }

            public void setChildOrderNo(String childOrderNo) {
                this.childOrderNo = childOrderNo;
            }

            public String getChildOrderDefGoodsName() {
                return childOrderDefGoodsName;
            }

            public void setChildOrderDefGoodsName(String childOrderDefGoodsName) {
                this.childOrderDefGoodsName = childOrderDefGoodsName;
            }

            public Object getMemberCompanyId() {
                return memberCompanyId;
            }

            public void setMemberCompanyId(Object memberCompanyId) {
                this.memberCompanyId = memberCompanyId;
            }

            public Object getMemberCompanyName() {
                return memberCompanyName;
            }

            public void setMemberCompanyName(Object memberCompanyName) {
                this.memberCompanyName = memberCompanyName;
            }

            public String getChildOrderPartnerName() {
                return childOrderPartnerName;
            }

            public void setChildOrderPartnerName(String childOrderPartnerName) {
                this.childOrderPartnerName = childOrderPartnerName;
            }

            public Object getSplitty() {
                return splitty;
            }

            public void setSplitty(Object splitty) {
                this.splitty = splitty;
            }

            public String getOrderMemberName() {
                return orderMemberName;
            }

            public void setOrderMemberName(String orderMemberName) {
                this.orderMemberName = orderMemberName;
            }

            public String getOrderMemberPhone() {
                return orderMemberPhone;
            }

            public void setOrderMemberPhone(String orderMemberPhone) {
                this.orderMemberPhone = orderMemberPhone;
            }

            public long getChildOrderDate() {
                return childOrderDate;
            }

            public void setChildOrderDate(long childOrderDate) {
                this.childOrderDate = childOrderDate;
            }

            public int getChildOrderTotal() {
                return childOrderTotal;
            }

            public void setChildOrderTotal(int childOrderTotal) {
                this.childOrderTotal = childOrderTotal;
            }

            public int getChildOrderPay() {
                return childOrderPay;
            }

            public void setChildOrderPay(int childOrderPay) {
                this.childOrderPay = childOrderPay;
            }

            public int getChildOrderDispatchFee() {
                return childOrderDispatchFee;
            }

            public void setChildOrderDispatchFee(int childOrderDispatchFee) {
                this.childOrderDispatchFee = childOrderDispatchFee;
            }

            public int getChildOrderDiscount() {
                return childOrderDiscount;
            }

            public void setChildOrderDiscount(int childOrderDiscount) {
                this.childOrderDiscount = childOrderDiscount;
            }

            public long getChildOrderCreateTime() {
                return childOrderCreateTime;
            }

            public void setChildOrderCreateTime(long childOrderCreateTime) {
                this.childOrderCreateTime = childOrderCreateTime;
            }

            public int getChildOrderStep() {
                return childOrderStep;
            }

            public void setChildOrderStep(int childOrderStep) {
                this.childOrderStep = childOrderStep;
            }

            public String getChildOrderEmpName() {
                return childOrderEmpName;
            }

            public void setChildOrderEmpName(String childOrderEmpName) {
                this.childOrderEmpName = childOrderEmpName;
            }

            public String getOrderIsInvoice() {
                return orderIsInvoice;
            }

            public void setOrderIsInvoice(String orderIsInvoice) {
                this.orderIsInvoice = orderIsInvoice;
            }

            public String getOrderDistributionMethod() {
                return orderDistributionMethod;
            }

            public void setOrderDistributionMethod(String orderDistributionMethod) {
                this.orderDistributionMethod = orderDistributionMethod;
            }

            public Object getGoodsVOs() {
                return goodsVOs;
            }

            public void setGoodsVOs(Object goodsVOs) {
                this.goodsVOs = goodsVOs;
            }

            /**
             * Returns Object, unlike the long-typed date fields, so this time value needs its own
             * type check.
             */
            public Object getChildOrderDeliveryTime() {
                return childOrderDeliveryTime;
            }

            public void setChildOrderDeliveryTime(Object childOrderDeliveryTime) {
                this.childOrderDeliveryTime = childOrderDeliveryTime;
            }
        }


}
