/*
 * Maps a session id to an org value in Redis through Redisson buckets keyed by a fixed prefix plus
 * the session id. saveBuild keeps the entry for 24 hours. getBuildId reads it and, on a hit,
 * rewrites it with a 72-hour lifetime before reading it again.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.service.JsessionService;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jsessionService")
public class JsessionServiceImpl implements JsessionService {

  @Autowired
  private RedissonClient redissonClient;

  @Override
  public void saveBuild(String jsessionId, String orgId) {
    String sessionBuildKey = "wwytPod_" + jsessionId;

    redissonClient.getBucket(sessionBuildKey).set(orgId);
    // Redisson's set stores the value without a lifetime, so this expire call is what limits the
    // entry to 24 hours.
    redissonClient.getBucket(sessionBuildKey).expire(24, TimeUnit.HOURS);

  }

  @Override
  public String getBuildId(String jsessionId) {
    String sessionBuildKey = "wwytPod_" + jsessionId;
    String value = redissonClient.<String>getBucket(sessionBuildKey).get();
    // A missing key is not recreated, and null is returned.
    if(value!=null){
      // refresh the session entry and extend its lifetime
      redissonClient.getBucket(sessionBuildKey).set(value);
      redissonClient.getBucket(sessionBuildKey).expire(72, TimeUnit.HOURS);

    }
    String orgCode = redissonClient.<String>getBucket(sessionBuildKey).get();
    return orgCode;
  }

}
