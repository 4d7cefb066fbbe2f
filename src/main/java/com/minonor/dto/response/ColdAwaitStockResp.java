/*
 * Holds one page of purchase-plan rows with paging counters.
 */
package com.minonor.dto.response;

import java.util.List;

public class ColdAwaitStockResp {
    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public List<ColdAwaitStockResultResp> result;
}
