/*
 * Public-field record with no logic; its many int ids and flags default to 0, so an unset field
 * cannot be told from an explicit 0.
 */
package com.minonor.dto.response;

//出行管理--车次信息
public class StationInforResp {

    public int trainCompanyId;
    public String trainInfo; // 车次信息
    public String trainSmall;//列车车次
    public String trainInfoNew;
    public String companyNo;
    public int createUserType;
    public int partnerId;
    public String partnerName; // 客户名称
    public int splitType; // 拆分类型
    public int confirmStatus;
    public int lengthType;
    public int status;
    public int isSign;
    public int zuserId;
    /**
     * These three names are all lowercase, unlike the camelCase fields around them, and name-based
     * mappers match them exactly as spelled.
     */
    public int olduserid;
    public int oldpartnerid;
    public int oldownerid;
    public int isDirect;
    public int isFrozen;

}
