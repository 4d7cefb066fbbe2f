/*
 * Data holder that implements Serializable. It declares no serialVersionUID, so Java computes one
 * from the class shape, and adding or removing fields changes it.
 */
package com.minonor.dto.request;

import java.io.Serializable;

public class MyStandardCompileResultBean implements Serializable {
    /**
     * classId : 17
     * className : 人员用品
     * id : 159
     * number : 328
     * skuId : 15
     */
    public long classId;
    public String className;
    public int id;
    public String name;
    public int number;
    public long createTime;
    public int createTimeStamp;
    public int foodType;
    public int groupIndexId;
    public int indexId;
    public int skuId;


}
