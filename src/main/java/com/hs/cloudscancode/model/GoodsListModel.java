/*
 * Response model that extends BasicModel with a list of GoodsList records stored under
 * goodsCommonList.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.GoodsList;

import java.util.List;

public class GoodsListModel extends BasicModel {

    private static final long serialVersionUID = 8445834622982186149L;
    public List<GoodsList> goodsCommonList;

}
