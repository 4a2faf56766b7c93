/*
 * Declares access to Redisson scored entries of locations per build and tenant: reading them,
 * removing by a long min bound, and sending a delete to clients. It also finds keys by pattern.
 */
package com.altetor.wwyt.pod.service;

import java.util.Collection;
import java.util.Set;

import org.redisson.client.protocol.ScoredEntry;

public interface PodLocationWebSocketService {

    Collection<ScoredEntry<Object>> getLocationScoredSet(String buildId, long tenentId);

    void removeLocationFromScoredSet(String buildId, long min);

    void sendDeleteLocation2Client(String buildId, String sn, Long tenentId);

    Set<String> findLocationSetRedisKeys(String pattern, Long tenentId);
}
