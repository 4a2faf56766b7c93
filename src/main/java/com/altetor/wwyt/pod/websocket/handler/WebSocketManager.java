/*
 * Owns the Redis state behind each pod WebSocket connection, using Redisson directly and through
 * PodWebSocketRedisHandler. add creates the session wrapper, stamps a last-seen time in the hash
 * kept per organization and tenant, and stores a SessionContext JSON bucket for the session with a
 * 30-second expiry. refreshExpireTime, called on every incoming frame, renews that bucket's TTL
 * and restamps the hash field. setParam replaces the bucket's parameter map, and close and
 * removeRedisCache delete all of this state. Hash fields written here hold epoch-millisecond
 * timestamps, which getWebSocketMySessionIdMap reads back.
 */
package com.altetor.wwyt.pod.websocket.handler;

import com.google.common.collect.Maps;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.websocket.bean.ParamBean;
import com.altetor.wwyt.pod.websocket.session.SessionContext;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.websocket.Session;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebSocketManager {

    private final static Logger log = LoggerFactory.getLogger(WebSocketManager.class);

    private final PodWebSocketRedisHandler podWebSocketRedisHandler;

    private final RedissonClient redissonClient;

    /**
     * 移除会话的消息缓存、参数缓存以及会话 hash 中的记录
     * @param orgCode
     * @param tententId
     * @param sessionId
     */
    public void removeRedisCache(String orgCode, Long tententId, String sessionId) {
        // Each deletion is independent, and deleting keys or fields that are already gone has no
        // effect, so repeating the cleanup is harmless.
        podWebSocketRedisHandler.removeMessageListFromRedis(sessionId);
        redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(sessionId)).delete();
        redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tententId)).remove(sessionId);
    }

    public void close(WebSocketSession session) {
        if (session != null) {
            try {
                session.getSession().close();
                // Redis cleanup runs only after the socket closes without an IOException; if close
                // throws, the cache stays until its TTLs expire.
                removeRedisCache(session.getOrgCode(), session.getTenentId(), session.getMySessionId());
            } catch (IOException e) {
                log.error("pod close webSocket error",  e);
            }
        }
    }




    /**
     * 设置参数，保存到redis
     */
    public void setParam(WebSocketSession session, List<ParamBean> data) {
        // An existing context is read so its other fields survive. A missing or expired bucket
        // starts a fresh context that holds only the build id and the session id.
        String value = (String) redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(session.getMySessionId())).get();
        SessionContext context = JsonUtil.fromJson(value, SessionContext.class);
        if (context == null) {
            context = new SessionContext(session.getBuildId(), session.getMySessionId());
        }
        // The new map replaces all earlier params instead of merging with them. A duplicate key in
        // the list keeps its last value, and a null list clears the params.
        Map<String, String> paramMap = new HashMap<>();
        if (data != null) {
            data.forEach(paramBean -> paramMap.put(paramBean.getKey(), paramBean.getValue()));
        }
        context.setParams(paramMap);
        context.setLastAliveTime(System.currentTimeMillis());
        redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(session.getMySessionId())).set(JsonUtil.toJson(context));
        // A plain Redis SET discards any earlier expiry, so every write is followed by expire; 30
        // seconds is the window that each incoming frame renews.
        redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(session.getMySessionId())).expire(30, TimeUnit.SECONDS);
    }

    /**
     * 刷新 ping 时间
     * @param session
     */
    public void keepHeartBeat(WebSocketSession session) {
        refreshExpireTime(session.getMySessionId(), session.getOrgCode(), session.getTenentId());
    }

	public WebSocketSession add(PodLicense licence, Session session) {
        // The wrapper supplies mySessionId, which becomes both the hash field and part of the
        // param bucket key.
        WebSocketSession webSocketSession = new WebSocketSession(licence.getBuildId(), licence.getOrgCode(), licence.getTenentId(), session);
        String mySessionId = webSocketSession.getMySessionId();
		redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(licence.getOrgCode(), licence.getTenentId())).put(mySessionId, System.currentTimeMillis());
		redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(mySessionId)).set(JsonUtil.toJson(new SessionContext(licence.getBuildId(), mySessionId, licence.getOrgCode(), licence.getTenentId())));
		redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(mySessionId)).expire(30, TimeUnit.SECONDS);
		return webSocketSession;
	}

    public void refreshExpireTime(String mySessionId, String orgCode, Long tenentId) {
        // The value is read and written back only so that the following expire restarts the
        // 30-second window. The hash's own expiry is not touched here, only its field's timestamp.
        String param = (String) redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(mySessionId)).get();
        redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(mySessionId)).set(param);
        redissonClient.getBucket(PodRedisKeyUtil.getWebSocketParamKey(mySessionId)).expire(30, TimeUnit.SECONDS);
        redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tenentId)).put(mySessionId, System.currentTimeMillis());
    }

    public Map<String, Long> getWebSocketMySessionIdMap(String orgCode, Long tenentId) {
        Map<String, Long> result = Maps.newHashMap();
        Map<Object, Object> map = redissonClient.getMap(PodRedisKeyUtil.getWebSocketKey(orgCode, tenentId)).readAllMap();
        if (map != null) {
            map.forEach((k, v) -> {
                // Values may come back as either String or Long depending on how they were
                // written, so both are converted to Long and keyed by session id.
                if (v instanceof String) {
                    long l = Long.parseLong((String) v);
                    result.put((String) k, l);
                } else if (v instanceof Long) {
                    result.put((String) k, (Long) v);
                } else {
                    result.put((String) k, (Long)v);
                }
            });
        }
        return result;
    }



    @Autowired
    public WebSocketManager(final PodWebSocketRedisHandler podWebSocketRedisHandler, final RedissonClient redissonClient) {
        this.podWebSocketRedisHandler = podWebSocketRedisHandler;
        this.redissonClient = redissonClient;
    }
}
