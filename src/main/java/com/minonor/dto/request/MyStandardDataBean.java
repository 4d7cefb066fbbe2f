/*
 * Plain data holder made only of public fields, including name, class, company, code, units and
 * goodsNumber.
 */
package com.minonor.dto.request;

public class MyStandardDataBean {

    public long createTime;
    public int createTimeStamp;
    public int foodType;
    public int groupIndexId;
    public int id;
    public int indexId;
    public String name;

    public long classId;
    public String className;
    public int companyId;
    public String brand;
    public String code;
    public String expirationDate;
    public int goodsNumber;
    public String remark;
    public String specification;
    public String units;
}
