/*
 * Keeps patrol user items in memory in a two-level map: the outer key joins orgCode and tenentId
 * with an underscore, and the inner key is the label sn. put creates an inner map the first time a
 * key is used. get and delete do nothing when no inner map exists yet. clearAll drops every item
 * of one orgCode and tenentId at once.
 */
package com.altetor.wwyt.pod.patrol.cache;

import com.altetor.wwyt.pod.patrol.bean.PatrolUserItem;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.stereotype.Component;

@Component
public class PatrolUserCache {

    private ConcurrentMap<String, ConcurrentMap<String, PatrolUserItem>> cache = new ConcurrentHashMap<>();

    private String getHashKey(String orgCode,long tenentId){
        return orgCode+"_"+tenentId;
    }

    public PatrolUserItem get(String orgCode,long tenentId,String sn){
        ConcurrentMap<String, PatrolUserItem> buildData = cache.get(getHashKey(orgCode,tenentId));
        if(buildData!=null){
            return buildData.get(sn);
        }
        return null;
    }

    public void delete(String orgCode,long tenentId,String sn){
        ConcurrentMap<String, PatrolUserItem> buildData = cache.get(getHashKey(orgCode,tenentId));
        if(buildData!=null){
            buildData.remove(sn);
        }
    }

    public void clearAll(String orgCode,long tenentId){
        cache.remove(orgCode+"_"+tenentId);
    }

    public void put(String orgCode, long tenentId, String sn, PatrolUserItem patrolUserItem){
        String key = getHashKey(orgCode,tenentId);
        ConcurrentMap<String, PatrolUserItem> buildData = cache.get(key);
        if(buildData==null){
            // Double-checked creation: the second lookup inside the lock stops two first puts for
            // the same key from each installing a map, which would lose one of their items.
            synchronized (cache){
                buildData = cache.get(key);
                if(buildData==null){
                    buildData = new ConcurrentHashMap<>(100);
                    cache.put(key,buildData);
                }
            }
        }
        buildData.put(sn,patrolUserItem);
    }

}
