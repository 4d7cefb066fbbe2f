/*
 * Request body for cancelling a plan. It has setters but no getters, so the fields are read only
 * by whatever serialises the object. Until set, an int field stays 0 and applicantName stays null.
 */
package com.minonor.dto.request;

public class ColdAwaitStockCancelReq {
    /**
     * applicantId : 申请人id
     * applicantName : 申请人
     * companyId : 公司id
     * id : 计划id
     */
    private int applicantId;
    private String applicantName;
    private int companyId;
    private int id;

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
