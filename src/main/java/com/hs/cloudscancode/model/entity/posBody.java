/*
 * Serializable record of one POS transaction inside posResult.body. Every value, including the
 * dates, time and amount, is kept as a public String, and nothing is parsed here.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class posBody implements Serializable{
    private static final long serialVersionUID = -1673682258703011243L;

    public String pepdate;//交易日期
    public String fstSdrespn;//返回码
    public String orgMercode;
    public String peptime;
    public String stlmDate;//结算日期
    public String syseqno;
    public String orgTermcde;
    public String termpro;
    public String trace;
    public String tranamt;//交易金额
    public String trancde;
}
