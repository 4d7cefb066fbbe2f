/*
 * Goods class entry for a selectable list. classId and className identify it, while select is a
 * local flag left out of equals and hashCode, so toggling it never changes whether contains finds
 * the entry.
 */
package com.minonor.dto.response;

import java.io.Serializable;

/**
 * 商品类别. select is local list state only. Two entries are equal when classId and className
 * match, so a class list can be de-duplicated with contains.
 */
public class ClassifyResp implements Serializable {

    private String classId;
    private String className;
    private boolean select;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClassifyResp)) return false;
        ClassifyResp that = (ClassifyResp) o;
        // Null-safe comparison in which two null classIds count as equal, so entries without an id
        // still match by name.
        return (classId == null ? that.classId == null : classId.equals(that.classId))
                && (className == null ? that.className == null : className.equals(that.className));
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 * h(classId) + h(className), with null counting as 0, so equal
        // entries hash alike; when both fields are null the hash is 0.
        return 31 * (classId == null ? 0 : classId.hashCode()) + (className == null ? 0 : className.hashCode());
    }
}
