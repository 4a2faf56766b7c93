/*
 * Each second, picks one of several Redis sorted sets of pending downlink commands and dispatches
 * every entry whose score is at most the current time. The set is chosen by incrementing a shared
 * Redis counter and taking it modulo serverConfig.getTaskQueueNum(), so successive ticks on all
 * instances rotate through the sets. Each entry is a MongoDB id of a PodCmdSend document.
 * handleTask loads that document, sends to devices that have no task id yet, resends failed ones
 * through JsCmdSendApi, and only then removes the entry from the set.
 */
package com.altetor.wwyt.pod.timer;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.pod.commandSend.dto.CmdUserBean;
import com.altetor.wwyt.pod.commandSend.dto.CommandParam;
import com.altetor.wwyt.pod.commandSend.dto.ReSendDto;
import com.altetor.wwyt.pod.commandSend.entity.PodCmdSend;
import com.altetor.wwyt.pod.openapi.JsCmdSendApi;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 下行指令 redis 缓存任务执行
 */
@Component
public class CmdSendTimer {

    private static final Logger log = LoggerFactory.getLogger(CmdSendTimer.class);

    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private JsCmdSendApi api;
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private BaseJsOpenUserService userService;


    /**
     * Bounded pool with 5 core and 10 maximum threads, a 30-slot queue, and a rejection handler
     * that only logs, so overflow tasks are dropped.
     */
    private ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(5, 10,
            10000L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(30),
            r -> {
                return new Thread(r, "threadId-" + Thread.currentThread().getId());
            },
            (r, executor) -> {
                log.error("thread id {} type {} to handle message queue over limit", Thread.currentThread().getId(),
                        "cmdSend_redis_consume_Thread");
            });


    public long getCounter() {

        // Every call advances the shared counter stored under wwyt_cmdSend_mession-counter.
        return redissonClient.getAtomicLong(getRedisCmdKey() + "-counter").incrementAndGet();
    }


    public String getQueueName() {

        long counter = getCounter();
        // Example: with taskQueueNum 4 and counter 10 the mod is 2, giving key
        // wwyt_cmdSend_mession-2; a queue count of 0 throws ArithmeticException.
        long mod = counter % serverConfig.getTaskQueueNum();
        return getQueueNameByMod(mod);
    }

    private String getQueueNameByMod(long mod) {
        String key = getRedisCmdKey() + "-" + mod;
        return key;
    }


    @Scheduled(fixedRate = 1000L)
    public void consumeRedisCmdTimer() {

        //TODO 必须保证执行效率 或 不会影响下一次的 执行
        String redisCmdKey = getQueueName();
        // Scores from 0 to now inclusive select due entries, and entries scored later stay for a
        // later tick.
        Collection<Object> objects = redissonClient.getScoredSortedSet(redisCmdKey).
                valueRange(0, true, System.currentTimeMillis(), true);

        if (log.isDebugEnabled()) {
            log.debug(redisCmdKey + " and collection size:{}", objects.size());
        }
        if (objects.size() > 0) {


            // Each entry's exception is caught so one bad entry does not stop the rest. Removal
            // happens at the end of handleTask, so a failed entry stays in the set and is tried
            // again when this queue comes round again.
            objects.forEach(e -> {
                try {
                    handleTask(e,redisCmdKey);
                } catch (Exception err) {
                    log.error("执行下行指令时发生异常,执行的任务内容: {},exception:", e, err);
                }
            });

        }

    }

    private void handleTask(Object e,String redisCmdKey) {

        PodCmdSend byId = mongoTemplate.findById(e, PodCmdSend.class);
        // When no document matches the id, the entry is not removed from the set.
        if (byId != null) {

            BaseJsOpenUser jsOpenUser = userService.findById(byId.getTenentId());
            String userName = jsOpenUser.getUserName();

            // Devices with taskId 0 get a first send, devices with a non-zero taskId and
            // sendStatus -2 are resent under that taskId, and all others are skipped.
            List<CmdUserBean> cmdUserBeans = byId.getCmdUserBeans();

            //将目标的数据分布给各个端
            List<String> macList = cmdUserBeans.stream().
                    filter(f -> f.getTaskId() == 0).
                    map(CmdUserBean::getSn).collect(Collectors.toList());

            //重发所有失败的请求指令
            List<ReSendDto> reSendDtos = cmdUserBeans.stream().
                    filter(f -> f.getTaskId() != 0 && f.getSendStatus() == -2).
                    map(b -> {
                        ReSendDto reSendDto = new ReSendDto();
                        reSendDto.setSn(b.getSn());
                        reSendDto.setTaskId(b.getTaskId());
                        return reSendDto;
                    }).collect(Collectors.toList());


            if (!CollectionUtils.isEmpty(macList)) {
                sendFirst(userName, byId, macList);
            }

            if (!CollectionUtils.isEmpty(reSendDtos)) {
                reSend(userName, byId, reSendDtos);
            }

           // Removal runs only after both send paths return without throwing.
           redissonClient.getScoredSortedSet(redisCmdKey).remove(e);

            log.info("删除redis zset中下行指令缓存任务 key {}, mongoId {}",redisCmdKey, e);
        }
    }


    /**
     * Makes one API call per failed device and reuses its existing task id as cmdId instead of
     * creating a new one.
     */
    private void reSend(String userName, PodCmdSend byId, List<ReSendDto> reSendDtos) {

        reSendDtos.forEach(e -> {
            CommandParam commandParam = new CommandParam();
            commandParam.setAppAckReqType(byId.getReqReplyFlag());
            commandParam.setBltMac(e.getSn());
            commandParam.setBuildId(byId.getBuildId());
            // sendType 2 is sent as cmdType 0, and any other sendType is passed through unchanged.
            if (byId.getSendType() == 2) {
                commandParam.setCmdType(0);
            } else {
                commandParam.setCmdType(byId.getSendType());
            }
            commandParam.setUsername(userName);
            //重发不重新生成任务Id
            commandParam.setCmdId(e.getTaskId());
            commandParam.setContent(byId.getMessageText());

            api.reSend(commandParam, byId);
            log.info("txt cmd data 失败重发: mongoId {} ,taskId {} ,sn {} ", byId.getId(), e.getTaskId(), e.getSn());

        });

    }

    private void sendFirst(String userName, PodCmdSend byId, List<String> macList) {

        // All first-time devices go in a single call with their SNs joined by commas, e.g. [A, B]
        // becomes "A,B".
        String macs = String.join(",", macList);
        CommandParam commandParam = new CommandParam();
        commandParam.setAppAckReqType(byId.getReqReplyFlag());
        commandParam.setBltMac(macs);
        commandParam.setBuildId(byId.getBuildId());
        if (byId.getSendType() == 2) {
            commandParam.setCmdType(0);
        } else {
            commandParam.setCmdType(byId.getSendType());
        }
        commandParam.setUsername(userName);
        commandParam.setContent(byId.getMessageText());
        api.send(commandParam, byId);
    }


    /**
     * Base key shared by the counter and every queue name.
     */
    private String getRedisCmdKey() {
        return "wwyt_cmdSend_mession";
    }


}
