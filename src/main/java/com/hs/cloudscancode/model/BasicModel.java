/*
 * Serializable base whose four public fields are inherited by each subclass here, and each
 * subclass adds its own payload fields.
 */
package com.hs.cloudscancode.model;

import java.io.Serializable;

// 注意：此类为base类，扩展字段时别忘了增加序列化标记
public class BasicModel implements Serializable {
    private static final long serialVersionUID = 34921499430902818L;
    /**
     * 1-接口调用成功，其他-失败
     */
    public int flag;
    /**
     * 返回消息
     */
    public String msg;
    public String hash;
    public String uid;
}
