/*
 * Spring component holding a concurrent in-memory map from Long keys to PodStuffCacheBean values,
 * shared by every thread using this bean.
 */
package com.altetor.wwyt.pod.cache;

import com.altetor.wwyt.pod.bean.PodStuffCacheBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * podStuff缓存
 */

@Component
public class PodStuffAuthJvmCache {

	private Map<Long, PodStuffCacheBean> caches = new ConcurrentHashMap<Long, PodStuffCacheBean>();

}
