package com.minonor.dto.request;

import java.util.List;

//列车定额
public class MyStandardBean {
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

    public List<MyStandardDataBean> data;
    /**
     * desc and errDesc accompany errcode, resultCode and returnCode. The sample shows all three
     * codes at 0 for a successful reply.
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
