/*
 * Schedules over-boundary alarm checks in Redis through Redisson. Each call adds a start key to
 * its sorted set, scored with the due time, and removes the key for the opposite event type, so
 * the two events cancel each other's pending checks. The label's position is cached in a bucket on
 * the first call and kept until 20 seconds after the alarm is due, so later calls reuse the first
 * recorded point.
 */
package com.altetor.wwyt.pod.subscribe.task.producer;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.task.AbstractorTaskProducer;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 越界报警的延时任务，标签位置缓存在rc的bucket中
 */
@Component
public class PodOverBoundaryAlarmTaskProducer extends AbstractorTaskProducer {
    private static final Logger log = LoggerFactory.getLogger(PodOverBoundaryAlarmTaskProducer.class);

    @Autowired
    private RedissonClient rc;

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    public PodOverBoundaryAlarmTaskProducer() {
        super("wwyt_pod_over_boundary_alarm_task");
    }

    public void alarmCheck(Integer latencyInMin, String sn, Long areaId, String baseEventType, Integer eventType,Integer oppositeEventType,Integer bindType) {
        // Minutes become milliseconds; for example, 2 gives 120000, and null or 0 makes the check
        // due immediately.
        Integer latency = (latencyInMin == null || latencyInMin == 0) ? 0 : latencyInMin * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        // Null arguments are replaced with fixed defaults so that every key segment is filled and
        // the start and opposite keys stay comparable.
        if (sn == null) {
            sn = "0";
        }
        if(areaId == null){
            areaId=0l;
        }

        if (baseEventType == null) {
            baseEventType = "0";
        }

        if (eventType == null) {
            eventType = 400;
        }
        if (oppositeEventType == null) {
            oppositeEventType = 400;
        }
        if(bindType == null){
            bindType= 0;
        }

        // The two keys differ only in the event type. For example, sn "S1", area 7, base "in",
        // types 1 and 2, and bind 0 give "s_alarm_S1_7_in_1_0" and "s_alarm_S1_7_in_2_0".
        String startKey = "s_alarm_" +sn+"_"+areaId+ "_" +baseEventType + "_" + eventType+"_"+bindType;
        String oppositeStartKey = "s_alarm_" +sn+"_"+areaId+ "_" +baseEventType + "_" + oppositeEventType+"_"+bindType;


        PodLabelLocation storedLocation = podLabelLocationDao.findBySn(sn);

        String key = "cross_border_alarm_point_"+sn+"_"+areaId+ "_" +baseEventType + "_" + eventType+"_"+bindType;
        String cachedPoint = rc.<String>getBucket(key).get();

        PodLabelLocation location;
        if(!StringUtils.hasText(cachedPoint)){
            location = new PodLabelLocation();
            // Nothing is cached while no location row exists for the sn.
            if (storedLocation != null) {
                location.setX(storedLocation.getX());
                location.setY(storedLocation.getY());

                // The cached point lives for the latency plus 20000 ms; for example, a latency of
                // 60000 gives 80000 ms, so it outlasts the due time.
                rc.getBucket(key).set(JsonUtil.toJson(location),latency+20*1000,TimeUnit.MILLISECONDS);
            }
        }else {
            // A cached point is reused as is, and the freshly read stored location is ignored.
            location = JsonUtil.fromJson(cachedPoint, PodLabelLocation.class);
        }

        log.info("越界报警 延时队列新增：{}", startKey);
        // The score is the due time. Adding the same key again replaces its score, so a repeated
        // event moves the check later instead of queueing a second one.
        rc.getScoredSortedSet(getQueueName(startKey))
                .add(currentTime + latency, startKey);

        log.info("越界报警 延时队列删除：{}", oppositeStartKey);
        // Removing the opposite key cancels a check still pending for the reverse event on the
        // same sn, area and bind type.
        rc.getScoredSortedSet(getQueueName(oppositeStartKey))
                .remove(oppositeStartKey);
    }

    public static void main(String[] args) {
        String key = "191800001000";
        int i = Math.abs(key.hashCode()) % 6;
        System.out.println();
        System.out.println(key.hashCode());
        System.out.println("191800001000".hashCode());

    }


}
