/*
 * Goods class used for statistics; its classId is an int, unlike ClassifyResp's String id.
 */
package com.minonor.dto.response;

/**
 * 统计用的商品类别.
 */
public class StatisticsClassifyResp {

    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
