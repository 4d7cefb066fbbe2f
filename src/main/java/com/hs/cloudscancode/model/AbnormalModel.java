/*
 * Response shape that adds a query result string, two integer codes and a list of AbnormalData
 * records to BasicModel's status fields.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.AbnormalData;

import java.util.List;

public class AbnormalModel extends BasicModel {
    private static final long serialVersionUID = 4652307058558333602L;

    public String queryResult;

    public int returnCode;

    public int errcode;

    public List<AbnormalData> data;
}
