/*
 * Adds a per-key data version that caches compare to detect stale entries.
 */
package com.altetor.wwyt.core.common.cache;

public interface IVersionedCache<T> extends ICache<T> {

    Long getDataVersion(String key);

}
