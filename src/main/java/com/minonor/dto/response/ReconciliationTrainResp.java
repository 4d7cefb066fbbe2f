package com.minonor.dto.response;

/**
 * 对账明细中一个车次的数据. Only named as ReconciliationResp's map value type; the screens read
 * the reply as plain maps, so no member is used.
 */
public class ReconciliationTrainResp {
}
