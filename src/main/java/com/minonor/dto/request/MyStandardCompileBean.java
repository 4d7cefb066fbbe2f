package com.minonor.dto.request;

//列车定额编辑
public class MyStandardCompileBean {
    /**
     * desc : 成功
     * errDesc : 未知错误
     * errcode : 0
     * hash :
     * resultCode : 0
     * returnCode : 0
     * sign :
     * timestamp :
     * uid :
     */

    public MyStandardCompileDataBean data;
    /**
     * Same envelope as MyStandardBean, but data is one paged object instead of a list.
     */
    public String desc;
    public String errDesc;
    public int errcode;
    public String hash;
    public int resultCode;
    public int returnCode;
    public String sign;
    public String timestamp;
    public String uid;
}
