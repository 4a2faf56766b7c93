/*
 * Runs three periodic jobs on Spring's own cron scheduler when wwyt.deploy-alone is true or not
 * set at all. Each scheduled method logs a marker line and then calls the injected task bean,
 * which holds all of the job's logic. The same three beans are driven by TasksForDistributedEnv
 * when the property is false, so at most one of the two classes registers triggers.
 */
package com.altetor.wwyt.modular.schedule.task;

import com.altetor.wwyt.modular.schedule.task.acs.DoorAccessLocationCompareAnomalyTask;
import com.altetor.wwyt.modular.schedule.task.emergency.EmergencyRehearseTimeoutStopTask;
import com.altetor.wwyt.modular.schedule.task.label.LabelOfflineCheckTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

// 单机执行, 可直接在本类注册定时task
@Component
@EnableScheduling
@Async
@ConditionalOnProperty(prefix = "wwyt", name = "deploy-alone", havingValue = "true", matchIfMissing = true)
public class TasksForAloneEnv {

    private final static Logger log = LoggerFactory.getLogger(TasksForAloneEnv.class);

    @Autowired
    private DoorAccessLocationCompareAnomalyTask doorAccessLocationCompareAnomalyTask;
    @Autowired
    private EmergencyRehearseTimeoutStopTask emergencyRehearseTimeoutStopTask;
    @Autowired
    private LabelOfflineCheckTask labelOfflineCheckTask;

    /**
     * 门禁-比对门禁定位
     */
    @Scheduled(cron = "0 0/1 * * * *") // 每1分钟执行一次
    public void acsCompareLocation() {
            log.info("schedule-acsCompareLocation...");
            // Runs at second 0 of every minute. The per-tenant enable check happens inside
            // compare, so a tick does nothing for tenants that have not switched the comparison
            // on.
            doorAccessLocationCompareAnomalyTask.compare();
    }

    /**
     * 应急-演练超时停止
     */
    @Scheduled(cron = "0 0 0/1 * * *") // 每整时执行一次
    public void emergencyRehearseTimeoutStopTask() {
        log.info("emergency-rehearseTimeoutStopTask...");
        // Runs at minute 0 of every hour against an 8-hour cutoff, so a plan can stay open for up
        // to almost 9 hours. For example, a plan started at 10:01 is kept at 18:00 and stopped at
        // 19:00.
        emergencyRehearseTimeoutStopTask.exec();
    }

    /**
     * 标签离线检查
     */
    @Scheduled(cron = "0 0/10 * * * *") // 每10分钟执行一次
    public void labelOfflineCheckTask() {
        log.info("label-labelOfflineCheckTask...");
        // Runs at minutes 0, 10, 20, 30, 40 and 50 of each hour.
        labelOfflineCheckTask.exec();
    }

}
