/*
 * BasicModel subclass whose payload is a list of Goods records stored under goodsList.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.Goods;

import java.util.List;

public class ShopGoodsListModel extends BasicModel {
    private static final long serialVersionUID = 6331024087847552334L;

    public List<Goods> goodsList;
}
