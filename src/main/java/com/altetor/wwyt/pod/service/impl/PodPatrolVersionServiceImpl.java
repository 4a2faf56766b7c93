/*
 * Keeps a patrol version counter in Redis per org code and tenant, using a Redisson atomic long.
 * increment bumps it atomically and get reads the current value, which is 0 for a key that was
 * never set. For example, org "A1" and tenant 7 use the key "wwytPodPatrolVersion:A1:7".
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.service.PodPatrolVersionService;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodPatrolVersionServiceImpl implements PodPatrolVersionService {
    @Autowired
    private RedissonClient redissonClient;

    private static final String REDIS_VERSION_KEY_PRE = "wwytPodPatrolVersion:";

    private String getKey(String orgCode, long tenentId) {
        return REDIS_VERSION_KEY_PRE + orgCode + ":" + tenentId;
    }

    @Override
    public void increment(String orgCode, long tenentId) {
        redissonClient.getAtomicLong(getKey(orgCode, tenentId)).incrementAndGet();
    }

    @Override
    public long get(String orgCode, long tenentId) {
        return redissonClient.getAtomicLong(getKey(orgCode, tenentId)).get();
    }
}
