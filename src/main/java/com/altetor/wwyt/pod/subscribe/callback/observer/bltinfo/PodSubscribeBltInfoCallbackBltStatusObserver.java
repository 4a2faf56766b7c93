/*
 * Processes each tag status message: it refreshes the tag's online flag, stores work status and
 * battery, and on work status 0 resends the alarm commands queued in a Redis map named after the
 * tag's MAC. Each queued key has its own Redis counter; checkReSendTimes increments it and either
 * allows a resend or drops the entry, and doCmdLog records the drop. The status and battery
 * updates sit in separate try blocks, so a failure in one still lets the other run.
 */
package com.altetor.wwyt.pod.subscribe.callback.observer.bltinfo;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.commandSend.dao.PodCmdLogDao;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;
import com.altetor.wwyt.pod.commandSend.service.PodCustomCmdService;
import com.altetor.wwyt.pod.core.subscribe.bltprotocol.BltProtocolData;
import com.altetor.wwyt.pod.service.PodBltInfoService;
import com.altetor.wwyt.pod.subscribe.callback.ISubscribeObserver;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * blt状态更新消息回调. 记录blt的最新心跳数据
 */
@Component
public class PodSubscribeBltInfoCallbackBltStatusObserver implements ISubscribeObserver<BltProtocolData> {

    private static final Logger log = LoggerFactory.getLogger(PodSubscribeBltInfoCallbackBltStatusObserver.class);

    @Autowired
    private PodBltInfoService podBltInfoService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodCustomCmdService cmdService;

    @Autowired
    private PodCmdLogDao logDao;

    /**
     * <pre>
     *     检测到 workStatus == 0 (认为有运动) 时, 检测缓存里有没有 wwyt_cmdSend_alarm_reSend_ 为前辍的数据
     *     如果有数据, 对每个 cmdMongoId 记录重发次数, 未到达限定次数则重发报警指令,
     *     到达限定次数之后停止重发并记录日志, 最后删除缓存.
     * </pre>
     */
    @Override
    public void update(BltProtocolData bltProtocolData) {
        // A null message returns before any service or Redis call.
        if(bltProtocolData == null){
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug("bltInfo callback data:{}", bltProtocolData);
        }
        // Runs for every non-null message, even one that carries neither work status nor battery.
        podBltInfoService.onlineDelayFlag(bltProtocolData.getBltMac());
        if (bltProtocolData.getWorkStatus() != null) {
            try {
                podBltInfoService.updateWorkStatus(bltProtocolData);
                // 判断是否在重发中
                if (bltProtocolData.getWorkStatus() == 0) {
                    // readAllMap returns a snapshot, so checkReSendTimes removing a key during the
                    // loop does not disturb this iteration. Keys name the retry counters and
                    // values are cast to String as command ids.
                    Map<Object, Object> allMap = redissonClient.getMap("wwyt_cmdSend_alarm_reSend_" + bltProtocolData.getBltMac()).readAllMap();
                    // A missing or empty map skips both the resends and the delete.
                    if (!CollectionUtils.isEmpty(allMap)) {
                        allMap.forEach((k, v) -> {
                            // The counter gives true on its first five calls and false on the
                            // sixth.
                            boolean ready2ReSend = checkReSendTimes(k, bltProtocolData.getBltMac());
                            if(ready2ReSend){
                                cmdService.reSend((String) v);
                                log.info("检测到运动状态, 重发报警指令. sn: {}, mongoId: {}", bltProtocolData.getBltMac(), v);
                            }else{
                                // On the sixth call the command id in the value is written to the
                                // command log instead of being resent.
                                doCmdLog((String) v, bltProtocolData.getBltMac(), "重发失败次数过多,停止重发!");
                            }
                        });
                        // Deleting the whole map after the loop means a later status-0 message
                        // finds nothing to resend until entries are put back.
                        redissonClient.getMap("wwyt_cmdSend_alarm_reSend_" + bltProtocolData.getBltMac()).delete();
                        log.info("重发报警指令完毕, 删除 redis中缓存 :wwyt_cmdSend_alarm_reSend_" + bltProtocolData.getBltMac());
                    }
                }
            } catch (Exception e) {
                // An exception here, including one from a single resend, stops the remaining
                // entries and skips the delete, but the battery update below still runs.
                log.error("update blt status error", e);
            }
        }

        if(bltProtocolData.getBattery() != null){
            try {
                podBltInfoService.updateBattery(bltProtocolData);
            } catch (Exception e) {
                log.error("update blt status error", e);
            }
        }

    }

    /**
     * Builds a log row stamped with the current time; org code, tenant id and build id are read
     * from Context at the moment of the call.
     */
    private void doCmdLog(String cmdMongoId, String bltMac, String txt) {
        PodCmdLog podCmdLog = new PodCmdLog();
        podCmdLog.setCmdMessionId(cmdMongoId);
        podCmdLog.setSn(bltMac);
        podCmdLog.setUpdateTIme(LocalDateTime.now());
        podCmdLog.setLogTxt(txt);
        podCmdLog.setOrgCode(Context.getCurrentOrgCode());
        podCmdLog.setTenentId(Context.getCurrentTenantId());
        podCmdLog.setBuildId(Context.getBuildId());
        logDao.insertLog(podCmdLog);
    }

    /**
     * Each call adds one to the counter for key k and returns true while the new value is below 6.
     * Worked example: calls 1 to 5 return true; call 6 deletes the counter, so the next cycle
     * restarts at 1, removes k from the MAC's map, and returns false.
     */
    private boolean checkReSendTimes(Object k, String bltMac) {
        long count = redissonClient.getAtomicLong("wwyt_cmdReSend_counter_" + (String) k).incrementAndGet();
        // The 12-hour expiry is reset on every call, so a counter lapses 12 hours after its last
        // increment.
        redissonClient.getAtomicLong("wwyt_cmdReSend_counter_" + (String) k).expire(12, TimeUnit.HOURS);
        if(count < 6){
            return true;
        }else{
            redissonClient.getAtomicLong("wwyt_cmdReSend_counter_" + (String) k).delete();
            redissonClient.getMap("wwyt_cmdSend_alarm_reSend_" + bltMac).remove((String)k);
            return false;
        }
    }

}
