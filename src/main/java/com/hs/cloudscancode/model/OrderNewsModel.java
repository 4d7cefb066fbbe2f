/*
 * Reads the same orderNew key as OrderAllModel, but into OrderNewsList records.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.OrderNewsList;

import java.util.List;

public class OrderNewsModel extends BasicModel {
    public List<OrderNewsList> orderNew;
}
