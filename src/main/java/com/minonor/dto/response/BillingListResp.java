/*
 * Represents one billing document, with its goods lines in outStoreGoodsList. The isUnfold flag is
 * false until it is set.
 */
package com.minonor.dto.response;

import java.util.List;

public class BillingListResp {
    public int id;
    public String businessTypeName;
    public int storeType;
    public String othersOutstoreNo;
    public String documentStatus;
    public String documentDate;
    public int totalMoney;
    public boolean isUnfold;
    public List<BillingListShopResp> outStoreGoodsList;
}
