/*
 * Response model listing ShopList records, each with a numeric shopId and shop details.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.ShopList;

import java.util.List;

public class ShopIdModel extends BasicModel {

    private static final long serialVersionUID = 8166094426176976642L;
    public List<ShopList> shopList;
}
