/*
 * Exposes the same three jobs as XXL-JOB handlers when wwyt.deploy-alone is exactly false, so the
 * job admin decides when and on which node they run instead of local cron. Each handler logs,
 * calls the matching task bean and returns success, and none of them reads the param string sent
 * by the admin. Any other value of the property, such as "yes", activates neither this class nor
 * TasksForAloneEnv.
 */
package com.altetor.wwyt.modular.schedule.task;

import com.altetor.wwyt.modular.schedule.task.acs.DoorAccessLocationCompareAnomalyTask;
import com.altetor.wwyt.modular.schedule.task.emergency.EmergencyRehearseTimeoutStopTask;
import com.altetor.wwyt.modular.schedule.task.label.LabelOfflineCheckTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

// 分布式(XXL-JOB)
@Component
@ConditionalOnProperty(prefix = "wwyt", name = "deploy-alone", havingValue = "false")
public class TasksForDistributedEnv {

    private final static Logger log = LoggerFactory.getLogger(TasksForDistributedEnv.class);

    @Autowired
    private DoorAccessLocationCompareAnomalyTask doorAccessLocationCompareAnomalyTask;
    @Autowired
    private EmergencyRehearseTimeoutStopTask emergencyRehearseTimeoutStopTask;
    @Autowired
    private LabelOfflineCheckTask labelOfflineCheckTask;

    /**
     * 门禁-比对门禁定位
     */
    @XxlJob(value = "acs_compare_location")
    public ReturnT<String> acsCompareLocation(String param) throws Exception {
        log.info("schedule-acsCompareLocation...");
        // The value acs_compare_location is the handler name the admin's job must use. Errors that
        // compare does not catch leave this method as an exception and are not turned into a
        // failed ReturnT.
        doorAccessLocationCompareAnomalyTask.compare();
        return ReturnT.SUCCESS;
    }

    /**
     * 应急-演练超时停止
     */
    @XxlJob(value = "emergency_rehearse_timeout_stop")
    public ReturnT<String> emergencyRehearseTimeoutStopTask(String param) {
        log.info("emergency-rehearseTimeoutStopTask...");
        // SUCCESS is returned only after exec returns, so any exception from exec goes up to the
        // XXL-JOB executor instead.
        emergencyRehearseTimeoutStopTask.exec();
        return ReturnT.SUCCESS;
    }

    /**
     * 标签离线检查
     */
    @XxlJob(value = "label_offline_check")
    public ReturnT<String> labelOfflineCheckTask(String param) {
        log.info("label-labelOfflineCheckTask...");
        // This handler is registered under the name label_offline_check and ignores param.
        labelOfflineCheckTask.exec();
        return ReturnT.SUCCESS;
    }

}
