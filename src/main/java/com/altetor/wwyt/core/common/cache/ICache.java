/*
 * Cache contract: look up by key, load from the source, evict.
 */
package com.altetor.wwyt.core.common.cache;

public interface ICache<T> {

    String getKeyFromData(T data);

    T getFromRealDataSource(String key);

    T get(String key);

    void delete(String key);

}
