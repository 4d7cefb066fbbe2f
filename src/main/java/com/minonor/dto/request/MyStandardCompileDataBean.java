/*
 * One page of MyStandardCompileResultBean results, together with its pageIndex, pageSize and
 * totalCount.
 */
package com.minonor.dto.request;

import java.util.List;

public class MyStandardCompileDataBean {
    /**
     * pageIndex : 1
     * totalCount : 5
     */

    public int pageIndex;
    public int pageSize;
    public List<MyStandardCompileResultBean> result;
    public int totalCount;
}
