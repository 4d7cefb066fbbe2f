package com.minonor.dto.request;

//列车定额编辑保存请求
public class MyStandardCompileSaveBean {

    /**
     * data : String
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

    public String data;
    /**
     * Same envelope as MyStandardBean, with data returned as a plain string.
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
