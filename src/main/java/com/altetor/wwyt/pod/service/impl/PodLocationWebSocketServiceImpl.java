/*
 * Queues messages for each WebSocket session in Redis sorted sets, with the time in milliseconds
 * as the score. getLocationScoredSet reads the entries scored from 0 up to a given time, and
 * removeLocationFromScoredSet drops that same range, so a caller can read a batch and then clear
 * it. sendDeleteLocation2Client uses findLocationSetRedisKeys to pick the sessions of an org and
 * tenant that were active in the last minute. It then pushes a "2_" plus hardware-code message
 * into each of those sessions' sets.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Sets;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.service.PodLocationWebSocketService;
import com.altetor.wwyt.pod.websocket.handler.WebSocketManager;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.redisson.client.protocol.ScoredEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodLocationWebSocketServiceImpl implements PodLocationWebSocketService {
    private static final Logger log = LoggerFactory.getLogger(PodLocationWebSocketServiceImpl.class);

    //一分钟内活跃过的会话才会收到消息
    private static final long EXPIRE_TIME = 60000;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private WebSocketManager webSocketManager;

    @Override
    public Collection<ScoredEntry<Object>> getLocationScoredSet(String mySessionId, long time) {
        String webSocketMessageListKey = PodRedisKeyUtil.getWebSocketMessageSoretedSetKey(mySessionId);

        // Both bounds are inclusive, so an entry scored exactly at time is returned; the range
        // matches removeLocationFromScoredSet.
        Collection<ScoredEntry<Object>> scoredEntries =
                redissonClient.getScoredSortedSet(webSocketMessageListKey).entryRange(0d, true, (double) time, true);

        return scoredEntries;
    }

    @Override
    public void removeLocationFromScoredSet(String mySessionId, long time) {
        redissonClient.getScoredSortedSet(PodRedisKeyUtil.getWebSocketMessageSoretedSetKey(mySessionId))
                .removeRangeByScore(0d, true, (double) time, true);
    }

    @Override
    public void sendDeleteLocation2Client(String hardWareCode, String orgCode, Long tenantId) {
        Set<String> myLocationKeys = findLocationSetRedisKeys(orgCode, tenantId);

        // The same value goes to every session; sorted-set members are unique, so a repeated
        // delete for one device only moves its score to the newer time.
        final String value = "2_" + hardWareCode;
        myLocationKeys.forEach(key -> {
            //找到对应用户的位置zset
            String webSocketMessageSoretedSetKey = PodRedisKeyUtil.getWebSocketMessageSoretedSetKey(key);

            //将删除人员位置消息 push 到客户端接受消息zset中
            redissonClient.getScoredSortedSet(webSocketMessageSoretedSetKey).add(System.currentTimeMillis(), value);

            // The one-minute expiry is reset on every push, so a set nobody reads disappears a
            // minute after its last message.
            redissonClient.getScoredSortedSet(webSocketMessageSoretedSetKey).expire(1, TimeUnit.MINUTES);
            log.info("delete location to client sn {}", hardWareCode);
        });

    }

    @Override
    public Set<String> findLocationSetRedisKeys(String orgCode, Long tenantId) {
        Map<String, Long> mySessionIdMap = webSocketManager.getWebSocketMySessionIdMap(orgCode, tenantId);
        Set<String> keys = Sets.newHashSet();
        // Sessions with a null timestamp are skipped; with now 100000, a value of 50000 gives
        // 50000 and is kept, while 30000 gives 70000 and is dropped.
        mySessionIdMap.forEach((k, v) -> {
            if (v != null) {
                long l = System.currentTimeMillis() - v;
                if (l < EXPIRE_TIME) {
                    keys.add(k);
                }
            }
        });
        return keys;
    }

}
