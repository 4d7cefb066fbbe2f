/*
 * BasicModel subclass whose payload is a list of OrderNew records.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.OrderNew;

import java.util.List;

public class OrderAllModel extends BasicModel {
    public List<OrderNew> orderNew;
}
