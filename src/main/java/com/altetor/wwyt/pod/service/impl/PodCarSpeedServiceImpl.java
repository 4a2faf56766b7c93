package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.service.PodCarSpeedService;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodCarSpeedServiceImpl implements PodCarSpeedService {
	
	@Autowired
    private RedissonClient redissonClient;
	
	@Override
	public void save(String beaconSn, double speed) {
		// Keys are prefixed per beacon, so each beacon holds only its latest speed.
		String redisKey = "wwytPodCarSpeed:"+beaconSn;
		// The client's StringCodec stores the speed as text, so getSpeed reads it back as a String.
		// The 60-second expiry is set in a separate call after the write.
		redissonClient.getBucket(redisKey).set(speed);
		redissonClient.getBucket(redisKey).expire(60, TimeUnit.SECONDS); 
	}
	
	@Override
	public void clear(String beaconSn) {
		// Removing the key makes getSpeed return "-" right away.
		String redisKey = "wwytPodCarSpeed:"+beaconSn;
		redissonClient.getBucket(redisKey).delete();
	}
	
	@Override
	public String getSpeed(String beaconSn) {
		String redisKey = "wwytPodCarSpeed:"+beaconSn;
		// Absent or expired speeds read as "-".
		String speed = (String)redissonClient.getBucket(redisKey).get();
		return speed==null?"-":speed;
	}
	

}
