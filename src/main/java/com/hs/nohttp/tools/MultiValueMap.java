/*
 * Declares a map from each key to a list of values, with single-value and whole-list forms of add
 * and set, indexed lookup through getValue, and key, size and clear queries.
 */
package com.hs.nohttp.tools;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap<K, V> {
    V getValue(K key, int index);

    boolean containsKey(K key);

    void add(K key, V value);

    void set(K key, V value);

    void add(K key, List<V> list);

    void set(K key, List<V> list);

    void set(Map<K, List<V>> list);

    List<V> getValues(K key);

    List<V> remove(K key);

    Set<K> keySet();

    List<V> values();

    boolean isEmpty();

    void clear();

    int size();
}
