/*
 * Two private fields behind accessors that read and assign directly; the bean property derived
 * from getClassNameX is named classNameX.
 */
package com.minonor.dto.response;

public class ShopClassifyResp {

    private int classId;
    private String classNameX;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassNameX() {
        return classNameX;
    }

    public void setClassNameX(String classNameX) {
        this.classNameX = classNameX;
    }
}
