/*
 * Wraps an injected RedissonClient to offer string-valued hash operations and plain key operations
 * to the rest of the application. Hash methods open an RMap named by the key, and plain-key
 * methods open an RBucket. Only hput checks the key format before it writes. The other methods
 * pass the key straight through.
 */
package com.altetor.wwyt.config;

import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedisClient {

    private final RedissonClient redissonClient;


    /**
     * Rejects null or empty keys, keys without a colon and keys ending in a colon. For example,
     * "user:42" passes, while "user" and "user:" throw IllegalArgumentException. ":42" still
     * passes.
     */
    private void checkRedisKeyFormat(String key) {
        if (Strings.isNullOrEmpty(key)) {
            throw new IllegalArgumentException("key is null or empty");
        }
        int idx = key.indexOf(":");
        if (idx == -1 || idx == key.length() - 1) {
            throw new IllegalArgumentException("key must be \"prefix:biz-id\" format");
        }
    }

    public void hput(String key, String hashKey, String value) {
        this.checkRedisKeyFormat(key);
        RMap<String, String> rMap = this.redissonClient.getMap(key);
        // Writes the field into the hash and replaces any earlier value stored under the same
        // hashKey.
        rMap.put(hashKey, value);
    }

    public void expireMap(String key, long timeToLive, TimeUnit timeUnit) {
        RMap<String, String> rMap = this.redissonClient.getMap(key);
        // The time-to-live applies to the whole hash, not to single fields.
        rMap.expire(timeToLive,timeUnit);
    }

    public String hget(String key, String hashKey) {
        // The cast relies on stored values being strings. The result is null when the field or the
        // map is absent.
        return (String) this.redissonClient.getMap(key).get(hashKey);
    }

    public boolean delMap(String key) {
        // Returns true only when the key existed and was removed.
        return this.redissonClient.getMap(key).delete();
    }

    public void set(String key, String val) {
        this.redissonClient.getBucket(key).set(val);
    }

    public void setEx(String key, String value, long timeToLive, TimeUnit timeUnit) {
        // The value and its time-to-live are set in one call, so the key never exists without an
        // expiry.
        this.redissonClient.getBucket(key).set(value, timeToLive, timeUnit);
    }

    public String get(String key) {
        return redissonClient.<String>getBucket(key).get();
    }

    public void del(String redisKey) {
        this.redissonClient.getBucket(redisKey).delete();
    }

    public Set<Object> hkeys(String key) {
        return this.redissonClient.getMap(key).keySet();
    }

    public void hdel(String key, String hashKey) {
        this.redissonClient.getMap(key).remove(hashKey);
    }

    
    @Autowired
	public RedisClient(final RedissonClient redissonClient) {
		this.redissonClient = redissonClient;
	}
}
