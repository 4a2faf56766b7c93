/*
 * Two-level cache: values live in a local map together with the version they were loaded at, and
 * Redis holds the latest version under key + ":version". get compares the two versions and reloads
 * through the subclass's getDataVersion and getFromRealDataSource when Redis has no version or a
 * newer one. A reload stores the value locally and writes its version back to Redis, where other
 * processes using the same Redis can read it.
 */
package com.altetor.wwyt.core.common.cache;

import com.google.common.base.Strings;
import com.altetor.wwyt.config.RedisClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.sf.ehcache.util.NamedThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 *
 * 基于Redis版本号和自带应用缓存的组合缓存。
 * 1. 获取真实数据库中的数据版本号（需要子类实现）；
 * 2. 若Redis不存在或者Redis存储版本号较大，则重新缓存数据，同时更新Redis存储版本号；
 *
 *
 */
public abstract class AbstractRedisVersionCache<T> implements IVersionedCache<T> {

    private static final Logger log = LoggerFactory.getLogger(AbstractRedisVersionCache.class);

    /**
     * Version keys expire after this time, and the next get then reads -1 and reloads.
     */
    private static final int EXPIRE_TIME_MINUTES = 60;

    @Resource
    private RedisClient redisClient;

    private Map<String,VersionWrapper<T>> cache = new ConcurrentHashMap<>();

    /**
     * Two worker threads with an unbounded queue. Callers still block on the result, so the pool
     * limits how many reloads run at once rather than making get non-blocking.
     */
    private ThreadPoolExecutor reloadThreads = new ThreadPoolExecutor(2,2,0, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("redis-version-cache-reload"));

    @Override
    public void delete(String key) {
        // Only the local entry is removed, and the Redis version key stays until it expires.
        cache.remove(key);
    }

    @Override
    public T get(String key){
        Assert.notNull(key,"key is null");
        Assert.hasText(key,"key is blank");
        try {
            VersionWrapper<T> wrapper = cache.get(key);
            if (wrapper == null) {//不存在，读取实际的数据，并设置到redis中
                return doReloadCache(key);
            }else{
                //存在，判断redis中的版本号
                long redisVersion = getRedisVersion(key);
                if(redisVersion == -1 || redisVersion > wrapper.getVersion()){//redis中没有，或者版本号变更，重新读取
                    return doReloadCache(key);
                }else{
                    return wrapper.getVal();
                }
            }
        }catch (Exception e){
            // Any failure, including a reload error or a non-numeric version in Redis, is logged
            // and returned as null, so callers cannot tell a miss from an error.
            log.error("hget "+key+" data exception:",e);
            return null;
        }
    }

    /**
     * 异步重新加载到缓存中
     * @param key 主要名字
     * @return t 缓存对象
     * @throws ExecutionException ex
     * @throws InterruptedException ex
     */
    private T doReloadCache(String key) throws ExecutionException, InterruptedException {
        return reloadThreads.submit(()->{
            Long dbVersion = getDataVersion(key);
            // A null data version is stored as 0, so Redis then holds "0" and later gets reuse
            // this entry until the version rises above it.
            long version = dbVersion==null ? 0 : dbVersion;
            T data = getFromRealDataSource(key);
            VersionWrapper<T> wrapper = new VersionWrapper<>(data, version);
            cache.put(key,wrapper);
            redisClient.setEx(redisVersionKey(key),String.valueOf(version), EXPIRE_TIME_MINUTES, TimeUnit.MINUTES);
            return data;
        }).get();
    }

    /**
     * 获取维护在Redis中的版本号，若Redis中不存在，则返回-1
     * @param key 业务名
     * @return long
     */
    private long getRedisVersion(String key){
        String version = redisClient.get(redisVersionKey(key));
        return Strings.isNullOrEmpty(version) ? -1 : Long.parseLong(version);
    }


    private String redisVersionKey(String key){
        return key+":version";
    }

    @Data
    @AllArgsConstructor
    private class VersionWrapper<V> {

        private V val;

        private long version;
    }
}
