/*
 * Paging counters with TurnMealListResultResp rows; result is null until assigned.
 */
package com.minonor.dto.response;

import java.util.List;

public class TurnMealListResp {

    public int totalCount;
    public int pageIndex;
    public int pageSize;
    public List<TurnMealListResultResp> result;
}
