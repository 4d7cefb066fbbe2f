/*
 * Wraps one field: a list whose entries each map String keys to ReconciliationTrainResp values.
 * The same list reference is stored and returned, and it is null until set.
 */
package com.minonor.dto.response;

import java.util.HashMap;
import java.util.List;

public class ReconciliationResp {

    private List<HashMap<String , ReconciliationTrainResp>> hashMap;

    public List<HashMap<String, ReconciliationTrainResp>> getHashMap() {
        return hashMap;
    }

    public void setHashMap(List<HashMap<String, ReconciliationTrainResp>> hashMap) {
        this.hashMap = hashMap;
    }
}
