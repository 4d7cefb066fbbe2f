/*
 * Mutable label and selection flag; select starts false, and keeping a single chip selected is
 * left to the code that sets it.
 */
package com.hs.cloudscancode.billing.bean;

/**
 * One business (consume) type chip of a new bill; select marks the chosen one.
 */
public class ConsumeTypeBean {

    private String typeName;
    private boolean select;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
