/*
 * Page wrapper pairing totalCount, pageIndex and pageSize with the result rows; result stays null
 * until set.
 */
package com.minonor.dto.response;

import java.util.List;

public class RoomAwaitAndAlreadyGoodsListResp {

    public int totalCount;
    public int pageIndex;
    public int pageSize;
    public List<RoomAwaitAndAlreadyGoodsListResultResp> result;
}
