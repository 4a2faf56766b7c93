/*
 * Stores in Redis, for each tag serial and area id, the last patrol area in/out result together
 * with the time it was saved. saveAreaInOutResult writes the value as time_status with a
 * five-minute expiry. get reads it back and returns a default when nothing is stored or the entry
 * has expired.
 */
package com.altetor.wwyt.pod.subscribe.callback.location.patrol;

import com.altetor.wwyt.pod.subscribe.bean.PodPersonInAreaStatusBean;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PodPatrolInAreaStatusHandler {

    private static final String PATROL_AREA_STATUS_REDIS_PRE="wwytPodPatrolPersonInAreaStatus_";

    @Autowired
    private RedissonClient redissonClient;


    /**
     * For sn A1 and id 7, the key is wwytPodPatrolPersonInAreaStatus_A1:7.
     */
    private  String getKey(String sn, String id){
        return PATROL_AREA_STATUS_REDIS_PRE+sn+":"+id;
    }

    public PodPersonInAreaStatusBean get(String sn, String id){
        String val = redissonClient.<String>getBucket(getKey(sn,id)).get();

        // 没有记录时返回默认状态
        if(val==null){
            // The default has time -1 and status 2.
            return  new PodPersonInAreaStatusBean(-1L,2);
        }
        // 值格式：时间戳_状态
        String[] valSplit = val.split("_");
        // A stored value of 123_1 gives time 123 and status 1.
        PodPersonInAreaStatusBean podPersonInAreaStatusBean = new PodPersonInAreaStatusBean(Long.parseLong(valSplit[0]), Integer.parseInt(valSplit[1]));
        return podPersonInAreaStatusBean;
    }

    public void saveAreaInOutResult(String sn, String id, int status ) {
        redissonClient.<String>getBucket(getKey(sn,id)).set(System.currentTimeMillis()+"_"+status);
        // The expiry is reset on each write, so a status that is not refreshed within five minutes
        // disappears and get falls back to the default.
        redissonClient.<String>getBucket(getKey(sn,id)).expire(5, TimeUnit.MINUTES);
    }
}
