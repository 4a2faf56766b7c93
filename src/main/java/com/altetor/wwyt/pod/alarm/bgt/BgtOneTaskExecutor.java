/*
 * Turns each delayed-queue message back into a BgtParamBean and reloads the alarm event it names.
 * Only while that event still exists with status 1 does it refresh the 15-second Redis key,
 * broadcast the voice again and put the same message back on the queue two minutes ahead. The
 * broadcast therefore repeats every two minutes until the status changes or the event is gone.
 */
package com.altetor.wwyt.pod.alarm.bgt;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.openapi.JsBgtApi;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.task.AbstractTaskExecutor;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BgtOneTaskExecutor extends AbstractTaskExecutor {

    @Autowired
    private RedissonClient redissonClient;

    public BgtOneTaskExecutor() {
        // Same prefix that BgtOneTaskProducer passes to its parent, so the messages it schedules
        // and the ones handled here share one queue name.
        super("wwyt_bgt1_alarm_send_");
    }

    @Autowired
    private JsBgtApi jsBgtApi;

    @Autowired
    private PodAreaAlarmEventDao podAreaAlarmEventDao;

    @Autowired
    private BgtOneTaskProducer bgtOneTaskProducer;


    @Override
    public void handle(final String message) {
        BgtParamBean bgtParamBean = JsonUtil.fromJson(message, BgtParamBean.class);
        PodAreaAlarmEvent event = podAreaAlarmEventDao.selectById(bgtParamBean.getAlarmId());
        // A deleted or unknown event ends the repeat loop, because nothing is re-enqueued.
        if (event == null) return;
        if (event.getStatus() == 1) {
            // Same key name and 15-second lifetime that PodBgtOneVoiceSender sets before the first
            // broadcast.
            redissonClient.getBucket("wwyt_bgtone_15S_" + event.getId()).set(event.getId(), 15, TimeUnit.SECONDS);
            jsBgtApi.broadcastVoice(bgtParamBean.getBuildId(), bgtParamBean.getJsOpenUser(), bgtParamBean.getSnList(), bgtParamBean.getVoiceType(), event.getId());
            // The unchanged message is re-sent, so each later round uses the original speakers and
            // voice type.
            bgtOneTaskProducer.sendMsg(message, System.currentTimeMillis() + 120000); //2min 再去确定告警是否有效
        }
    }
}
