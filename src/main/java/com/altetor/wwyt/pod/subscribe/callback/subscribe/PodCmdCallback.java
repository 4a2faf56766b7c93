/*
 * Processes "textCmdData" callbacks that report the result of a sent command. The payload is
 * unwrapped through two data levels, and the stored send record is found by the callback's task
 * id. Matching per-user entries may update the stored status, and a log row is written. An ack
 * type of -2 also queues alarm sends in Redis, or resends non-alarm sends.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.commandSend.dao.PodCmdLogDao;
import com.altetor.wwyt.pod.commandSend.dao.PodCustomCmdDao;
import com.altetor.wwyt.pod.commandSend.dto.CmdUserBean;
import com.altetor.wwyt.pod.commandSend.dto.JsOutTextCmdDataDto;
import com.altetor.wwyt.pod.commandSend.dto.JsTextCmdData;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdLog;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;
import com.altetor.wwyt.pod.commandSend.service.PodCustomCmdService;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;

import java.time.LocalDateTime;
import java.util.List;

import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定向下发平台回调
 */
@Component
@ChemicalSubscribeType("textCmdData")
public class PodCmdCallback extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodCmdCallback.class);

    @Autowired
    private PodCustomCmdDao dao;

    @Autowired
    private PodCmdLogDao logDao;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodCustomCmdService podCustomCmdService;

    @Override
    public void handle(String subscribeData) {
        log.info("txt cmd data {}", subscribeData);
        JsOutTextCmdDataDto jsTextCmdDataDto = JsonUtil.fromJson(subscribeData, JsOutTextCmdDataDto.class);
        // Messages missing either wrapper level are dropped quietly; only the raw payload has been
        // logged.
        if (jsTextCmdDataDto == null || jsTextCmdDataDto.getData() == null) {
            return;
        }
        JsTextCmdData data = jsTextCmdDataDto.getData().getData();
        if (data == null) {
            return;
        }
        // Callbacks whose task id has no stored send record are ignored entirely, including the
        // log row.
        PodCmdSend byTaskId = dao.findByTaskId(data.getId());
        if (byTaskId != null) {
            List<CmdUserBean> cmdUserBeans = byTaskId.getCmdUserBeans();
            cmdUserBeans.forEach(e -> {
                if (e.getTaskId().equals(data.getId())) {
                    // The update is skipped only when the entry's send status is 0 and the ack
                    // type is -2. Any other combination updates by task id, once per matching
                    // entry.
                    if (e.getSendStatus().intValue() != 0 || data.getAckType() != -2) {
                        dao.updateStatusByTaskId(data);
                    }
                }
            });
            PodCmdLog podCmdLog = new PodCmdLog();
            podCmdLog.setUpdateTIme(LocalDateTime.now());
            podCmdLog.setLogTxt("开放平台mq回调返回发送结果: " + data.getAckName() + ",状态码: " + data.getAckType());
            podCmdLog.setTaskId(data.getId());
            podCmdLog.setSn(data.getBltMac());
            podCmdLog.setBuildId(data.getBuildId());
            podCmdLog.setTenentId(Context.getCurrentTenantId());
            podCmdLog.setOrgCode(Context.getCurrentOrgCode());
            podCmdLog.setCmdMessionId(byTaskId.getId());
            // Alarm sends with ack type -2 go into a Redis map named per device MAC. It maps the
            // callback id to the send record id, and the entry waits there for a resend.
            if (byTaskId.getAlarmType() != null && data.getAckType() == -2) {
                redissonClient.getMap("wwyt_cmdSend_alarm_reSend_" + data.getBltMac()).put(data.getId(), byTaskId.getId());
                log.info("txt cmd data 报警发送失败,等待重发. taskId: {},sn: {}", data.getId(), data.getBltMac());
            }
            if (byTaskId.getAlarmType() == null && data.getAckType() == -2) {
                // For non-alarm sends, a resend happens only while this per-record bucket exists;
                // its value is never read.
                RBucket<Object> cs = redissonClient.getBucket("wwyt_cmdSend_15S_" + byTaskId.getId());
                boolean exists = cs.isExists();
                if (exists) {
                    podCustomCmdService.reSend(byTaskId.getId());
                }
            }
            // The log row is inserted last, so an exception in the Redis or resend steps above
            // stops it from being written.
            logDao.insertLog(podCmdLog);
        }
    }
}
