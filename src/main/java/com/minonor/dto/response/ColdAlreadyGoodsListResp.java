/*
 * Holds one page of results: paging counters plus the result list.
 */
package com.minonor.dto.response;

import java.util.List;

public class ColdAlreadyGoodsListResp {
    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public List<ColdAlreadyGoodsListResultResp> result;
}
