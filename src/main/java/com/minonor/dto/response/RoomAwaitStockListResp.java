/*
 * Page wrapper pairing paging counters with RoomAwaitStockListResultResp rows; result is null
 * until assigned.
 */
package com.minonor.dto.response;

import java.util.List;

public class RoomAwaitStockListResp {

    public int totalCount;
    public int pageIndex;
    public int pageSize;
    public List<RoomAwaitStockListResultResp> result;
}
