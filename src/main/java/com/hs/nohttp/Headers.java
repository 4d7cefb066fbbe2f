/*
 * Copies a header map into an insertion-ordered map, keeping the source's order.
 */
package com.hs.nohttp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 响应头, 每个名字对应一组值。
 */
public class Headers extends LinkedHashMap<String, List<String>> {

    public Headers(Map<String, List<String>> headers) {
        super(headers);
    }
}
