/*
 * Wraps Redis access to the session hash kept per organization and tenant, keyed by
 * PodRedisKeyUtil.getWebSocketKey, whose fields are session ids. Values written here are
 * SessionContext JSON, which getHashValueSessionContent reads back. Writes through hput and put
 * reset the whole hash's expiry to 15 seconds, so a hash that gets no writes for that long
 * vanishes along with every session in it.
 */
package com.altetor.wwyt.pod.websocket.handler;

import com.altetor.wwyt.config.RedisClient;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.websocket.session.SessionContext;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodWebSocketRedisHandler {

    @Autowired
    private RedisClient redisClient;

    @Autowired
    private RedissonClient redissonClient;

    public String hget(String orgCode, Long tententId, String mySessionId) {
        return redisClient.hget(PodRedisKeyUtil.getWebSocketKey(orgCode, tententId), mySessionId);
    }

    public Set<String> getWebSocketMySessionIdSet(String orgCode, Long tentantId) {
        // keySet fetches the field names and each one is cast to String, so a non-String field
        // would throw ClassCastException.
        Set<Object> hkeys = redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tentantId)).keySet();
        Set<String> hashKeySet = new HashSet<>();
        if (hkeys != null) {
            hkeys.forEach(hashKey -> hashKeySet.add((String) hashKey));
        }
        return hashKeySet;
    }

    public void removeMessageListFromRedis(String sessionId) {
        // delete removes the whole Redis key whatever its stored type; the map handle only serves
        // to address it.
        redissonClient.getMap(PodRedisKeyUtil.getWebSocketMessageSoretedSetKey(sessionId)).delete();
    }

    public void delHashKey(String orgCode, Long tententId, String sessionId) {
        redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tententId)).remove(sessionId);
    }

    public SessionContext getHashValueSessionContent(String orgCode, Long tententId, String mySessionId) {
        String value = (String) redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tententId)).get(mySessionId);
        SessionContext sessionContext = JsonUtil.fromJson(value, SessionContext.class);

        return sessionContext;
    }

    public void hput(String orgCode, Long tententId, String mySessionId, String value) {
        redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tententId)).put(mySessionId, value);
        // The expiry applies to the whole hash rather than the one field, so each write gives
        // every session in the hash 15 more seconds.
        redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tententId)).expire(15, TimeUnit.SECONDS);
    }

    public void put(String buildId, String mySessionId, String orgCode, Long tententId) {
        String key = PodRedisKeyUtil.getWebSocketKey(orgCode, tententId);
        SessionContext sessionContext = new SessionContext(buildId, mySessionId, orgCode, tententId);
        redissonClient.getMap(key).put(mySessionId, JsonUtil.toJson(sessionContext));
        redissonClient.getMap(key).expire(15, TimeUnit.SECONDS);
    }
}
