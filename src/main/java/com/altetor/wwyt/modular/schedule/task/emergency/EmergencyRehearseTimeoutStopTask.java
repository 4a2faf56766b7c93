/*
 * Stops emergency rehearsal plans that have run too long. It takes a cutoff eight hours before now
 * and queries plans whose status is STARTING and whose actual start time is at or before that
 * cutoff. It then calls the rehearse API's stop for each plan it finds.
 */
package com.altetor.wwyt.modular.schedule.task.emergency;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.altetor.wwyt.modular.emergency.api.IEmergencyRehearseApiService;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.enums.EmergencyRehearsePlanStatusEnum;
import com.altetor.wwyt.modular.emergency.service.EmergencyRehearseService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应急-演练超时停止
 */
@Service
public class EmergencyRehearseTimeoutStopTask {

    private final static Logger log = LoggerFactory.getLogger(EmergencyRehearseTimeoutStopTask.class);

    @Autowired
    private IEmergencyRehearseApiService emergencyRehearseApiService;
    @Autowired
    private EmergencyRehearseService emergencyRehearseService;

    private static final int TIMEOUT_HOUR_DEFAULT = 8; // 演练超时时间(小时)

    public void exec() {
        Date today = new Date();
        // At 18:00 the cutoff is 10:00, so a plan started at 10:00 or earlier is stopped while one
        // started at 10:01 is kept.
        DateTime lastStartTime = DateUtil.offsetHour(today, -TIMEOUT_HOUR_DEFAULT); // 演练开始时间 不晚于 此时间的, 都按超时处理
        LambdaQueryWrapper<RehearsePlanDo> lqw = new QueryWrapper<RehearsePlanDo>().lambda()
                .eq(RehearsePlanDo::getPlanStatus, EmergencyRehearsePlanStatusEnum.STARTING.getCode()) // 仅查询正在进行中的演练计划
                .le(RehearsePlanDo::getActualStartTime, lastStartTime);
        // A plan with a null actual start time never satisfies the SQL less-or-equal test, so it
        // is never picked up here.
        List<RehearsePlanDo> list = emergencyRehearseService.list(lqw);
        if (CollUtil.isNotEmpty(list)) {
            list.forEach(p -> {
                // Nothing catches errors here, so if stop throws for one plan, the plans after it
                // are not stopped in this run.
                emergencyRehearseApiService.stop(Long.valueOf(p.getId()));
            });
        }
    }

}
