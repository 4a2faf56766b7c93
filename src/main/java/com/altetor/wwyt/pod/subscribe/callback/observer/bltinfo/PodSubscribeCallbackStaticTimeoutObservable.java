/*
 * Schedules and cancels delayed static-timeout alarm tasks for one tag at a time, holding a fair
 * Redis lock per MAC. Work status 0 cancels every task listed in the MAC's Redis map and deletes
 * the map. Any other status takes the areas the tag is in and schedules a task stillTime minutes
 * ahead for each area that is inside its active period and has no task yet. Each new task's due
 * time is also recorded in the map. Map keys are open area ids, and task keys are openAreaId_MAC,
 * so the cancel path and the create path build the same key.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.bltinfo;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaInOutService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;
import com.altetor.wwyt.pod.subscribe.task.producer.PodStaticTimeoutAlarmTaskProducer;
import com.altetor.wwyt.pod.util.TimeSelectorUtil;
import com.altetor.wwyt.pod.util.ValidAlarmTimeResult;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 静止超时报警
 */
@Component
public class PodSubscribeCallbackStaticTimeoutObservable implements ISubscribeObserver<BltProtocolData> {

    private static final Logger log = LoggerFactory.getLogger(PodSubscribeCallbackStaticTimeoutObservable.class);

    private final PodAreaInOutService podAreaInOutService;

    private final PodAreaService podAreaService;

    private final BaseUserService baseUserService;

    private final PodLabelLocationDao podLabelLocationDao;

    private final PodStaticTimeoutAlarmTaskProducer podStaticTimeoutAlarmTaskProducer;

    private final RedissonClient redissonClient;

    /**
     * The full map key is this prefix plus the MAC; each entry maps an open area id to a due time
     * in epoch milliseconds.
     */
    private static final String REDIS_TASK_KEY_PRE="wwyt_pod_static_timeout_task_pre_";

    @Override
    public void update(BltProtocolData data) {
        log.info("static time out observable update param:{}", data);
        // Messages that carry only battery data stop here, before any lock is taken.
        if (data == null || data.getWorkStatus() == null) {
            log.info("static timeout returned because bltInfo is null or workStatus is null");
            return;
        }
        // The lock is per MAC, so two messages for one tag cannot both find no task at the
        // existence check and schedule it twice.
        RLock lock = redissonClient.getFairLock("Lock:alarm:observer:staticTimeout:" + data.getBltMac());
        try {
            // Waits up to 2 seconds; if the lock is not obtained, the message is dropped with only
            // a warning.
            if(lock.tryLock(2, TimeUnit.SECONDS)){
                /**
                 * 运动状态  就清空所有的静止超时检测 alarm task
                 */
                if (0 == data.getWorkStatus()) {
                    Set<Object> keySet = redissonClient.getMap(REDIS_TASK_KEY_PRE + data.getBltMac()).readAllKeySet();
                    log.info("static timeout alarmTask cancled because workStatus = 0 , sn :{}, keys {}", data.getBltMac(), keySet);
                    if (CollUtil.isNotEmpty(keySet)) {
                        keySet.forEach(openAreaId -> {
                            // Must match the format built on the create path, or the cancel would
                            // miss the scheduled task.
                            String taskKey = openAreaId + "_" + data.getBltMac();
                            podStaticTimeoutAlarmTaskProducer.cancel(taskKey);
                            log.info("static timeout alarmTask cancled because workStatus = 0 , sn :{}, openAreaId :{}", data.getBltMac(), openAreaId);
                        });
                    }
                    // Runs even when the key set is empty, clearing the record for this MAC.
                    redissonClient.getMap(REDIS_TASK_KEY_PRE + data.getBltMac()).delete();
                } else {
                    // These are the open area ids the in/out service reports for this tag. The
                    // areas come from findCheckStaticByOpenAreaIds for those ids.
                    Set<String> openAreaIds = podAreaInOutService.searchLabelInAreaIds(data.getBltMac());
                    List<PodArea> podAreas = podAreaService.findCheckStaticByOpenAreaIds(Lists.newArrayList(openAreaIds));
                    log.info("static timeout alarmTask create because workStatus = {} , sn :{}, openAreaIds {}, podAreas {}",
                            data.getWorkStatus(), data.getBltMac(), openAreaIds, podAreas);
                    // 静止状态
                    if (CollUtil.isNotEmpty(podAreas)) {
                        podAreas.forEach(area -> {
                            try {
                                // Checks the current time against the area's active period; only
                                // an isAlarm result goes on to schedule.
                                ValidAlarmTimeResult alarmTimeResult = TimeSelectorUtil.checkValidTime(area.getStillCheckActivePeriod(), new Date(), 0L);
                                // 不在有效告警时间范围内
                                if (!alarmTimeResult.isAlarm()) {
                                    log.info("static timeout alarmTask cancled because not in valid time " +
                                            "areaId {} areaName {} sn {}", area.getId(), area.getAreaName(), data.getBltMac());
                                    // The return leaves only this lambda call, so the loop moves
                                    // on to the next area.
                                    return;
                                }
                                String taskKey = area.getOpenAreaId() + "_" + data.getBltMac();
                                // An existing task keeps its first due time, so repeated still
                                // messages do not push the deadline back.
                                if (!podStaticTimeoutAlarmTaskProducer.checkTaskExist(taskKey)){
                                    // Worked example: stillTime 5 gives a due time of now plus
                                    // 300000 ms.
                                    podStaticTimeoutAlarmTaskProducer.sendMsg(taskKey, System.currentTimeMillis() + 60000L * area.getStillTime());
                                    log.info("static timeout create alarm to redis zset, sn {} key: {}", data.getBltMac(), taskKey);
                                    // The value uses a second currentTimeMillis call, so it can
                                    // differ by a few milliseconds from the due time sent above.
                                    redissonClient.getMap(REDIS_TASK_KEY_PRE + data.getBltMac())
                                            .put(area.getOpenAreaId(), System.currentTimeMillis() + 60000L * area.getStillTime());
                                    return;
                                }
                                log.info("static timeout exists, sn {} key: {}", data.getBltMac(), taskKey);

                            } catch (Exception e2) {
                                // The catch is per area, so one failing area does not stop the
                                // others.
                                log.error("pod static time out error", e2);
                            }
                        });
                    }
                }
            }else{
                log.warn("trylock fail : {}", "Lock:alarm:observer:staticTimeout:" + data.getBltMac());
            }
        } catch (InterruptedException e) {
            // Only the stack trace is printed; the method then returns through finally.
            e.printStackTrace();
        }finally {
            try {
                // isLocked is true when any holder has the lock, not only this thread. An
                // exception from unlock, such as when the lock was never obtained here, is
                // swallowed by the empty catch.
                if(lock.isLocked()){
                    lock.unlock();
                }
            }catch (Exception e){

            }
        }

    }

    /**
     * Constructor injection of all six collaborators, which makes every field final.
     */
    @Autowired
    public PodSubscribeCallbackStaticTimeoutObservable(PodAreaInOutService podAreaInOutService, PodAreaService podAreaService, BaseUserService baseUserService, PodLabelLocationDao podLabelLocationDao, PodStaticTimeoutAlarmTaskProducer podStaticTimeoutAlarmTaskProducer, RedissonClient redissonClient) {
        this.podAreaInOutService = podAreaInOutService;
        this.podAreaService = podAreaService;
        this.baseUserService = baseUserService;
        this.podLabelLocationDao = podLabelLocationDao;
        this.podStaticTimeoutAlarmTaskProducer = podStaticTimeoutAlarmTaskProducer;
        this.redissonClient = redissonClient;
    }
}
