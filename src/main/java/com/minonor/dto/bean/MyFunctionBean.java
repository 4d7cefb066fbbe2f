/*
 * Plain holder pairing an image resource id, a display name and a Class, with an optional type;
 * num is set by neither constructor and stays 0 unless assigned directly.
 */
package com.minonor.dto.bean;

public class MyFunctionBean {

    public int mImageView;

    public String functionName;

    public Class functionClass;

    public int num;

    public int type;

    public MyFunctionBean(int imageView, String functionName, Class functionClass) {
        this.mImageView = imageView;
        this.functionName = functionName;
        this.functionClass = functionClass;
    }

    public MyFunctionBean(int imageView, String functionName, Class functionClass,int type) {
        this.mImageView = imageView;
        this.functionName = functionName;
        this.functionClass = functionClass;
        this.type = type;
    }

}
