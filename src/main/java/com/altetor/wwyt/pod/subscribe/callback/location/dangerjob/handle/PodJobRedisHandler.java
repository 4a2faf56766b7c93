/*
 * Raises the Redis danger-job version counter for an org and tenant; PodJobContainer reloads
 * cached job lists and uses a new person-check hash once this counter changes.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle;

import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodJobRedisHandler {
	
	@Autowired
	private RedissonClient redissonClient;
	
	public void increVersion(String orgCode,Long tenentId) {
		redissonClient.getAtomicLong(PodRedisKeyUtil.getDangerJobVersionKey(orgCode, tenentId)).incrementAndGet();
	}

}
