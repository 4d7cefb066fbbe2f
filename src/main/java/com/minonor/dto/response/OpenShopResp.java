/*
 * Holds two name-and-phone String pairs behind plain get/set pairs; no method links a name to its
 * phone or checks that both halves of a pair are set. No serialVersionUID is declared, so the
 * derived one follows the field set.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * 列车开行返回信息resp
 */

public class OpenShopResp implements Serializable {

    /**
     * selfEmpName : //自己的员工名
     * selfEmpPhone : //自己的员工电话
     * bindEmpName : //绑定的员工名
     * bindEmpPhone: //绑定的员工电话
     */
    private String selfEmpName;
    private String selfEmpPhone;
    private String bindEmpName;
    private String bindEmpPhone;

    /**
     * All four fields start as null, so a reader must handle null for any pair that was never
     * filled.
     */
    public String getBindEmpName() {
        return bindEmpName;
    }

    public void setBindEmpName(String bindEmpName) {
        this.bindEmpName = bindEmpName;
    }

    public String getBindEmpPhone() {
        return bindEmpPhone;
    }

    public void setBindEmpPhone(String bindEmpPhone) {
        this.bindEmpPhone = bindEmpPhone;
    }

    public String getSelfEmpName() {
        return selfEmpName;
    }

    public void setSelfEmpName(String selfEmpName) {
        this.selfEmpName = selfEmpName;
    }

    public String getSelfEmpPhone() {
        return selfEmpPhone;
    }

    public void setSelfEmpPhone(String selfEmpPhone) {
        this.selfEmpPhone = selfEmpPhone;
    }


}
