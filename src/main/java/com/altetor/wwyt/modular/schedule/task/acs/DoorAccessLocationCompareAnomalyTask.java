/*
 * Runs the door-access versus location comparison for each tenant and organization that has
 * switched it on. It loads every open user, then indexes the ACS_SCHEDULE_COMPARE_LOCATION_ENABLE
 * config rows by tenant and org code. It keeps only users whose matching row has the value "1" and
 * calls the compare service for them one at a time. With no users, no config rows or no enabled
 * match, it returns before calling the service.
 */
package com.altetor.wwyt.modular.schedule.task.acs;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.StrFormatter;

import com.google.common.collect.Maps;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.modular.acs.service.DoorAccessLocationCompareAnomalyService;
import com.altetor.wwyt.modular.sys.dal.mysql.dataobject.SysConfigDO;
import com.altetor.wwyt.modular.sys.enums.SysConfigCodeEnum;
import com.altetor.wwyt.modular.sys.service.SysConfigService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 门禁-比对门禁定位
 */
@Service
public class DoorAccessLocationCompareAnomalyTask {

    private final static Logger log = LoggerFactory.getLogger(DoorAccessLocationCompareAnomalyTask.class);

    @Autowired
    private BaseJsOpenUserService baseJsOpenUserService;
    @Autowired
    private DoorAccessLocationCompareAnomalyService doorAccessLocationCompareAnomalyService;
    @Autowired
    private SysConfigService sysConfigService;

    @Transactional(rollbackFor = Exception.class)
    public void compare() {
        List<BaseJsOpenUser> openUsers = baseJsOpenUserService.listAll();
        if (CollUtil.isEmpty(openUsers)) {
            return;
        }
        List<SysConfigDO> sysConfigDOList = sysConfigService.listByCode(SysConfigCodeEnum.ACS_SCHEDULE_COMPARE_LOCATION_ENABLE.getCode());
        Map<String, SysConfigDO> tenantOrgConfigMap;
        if (CollUtil.isNotEmpty(sysConfigDOList)) {
            // Keys join tenant id and org code with an underscore, for example tenant 5 and org A1
            // give "5_A1". Collectors.toMap throws if two rows produce the same key, which ends
            // the whole run before any tenant is compared.
            tenantOrgConfigMap = sysConfigDOList.parallelStream().collect(Collectors.toMap(
                    t -> t.getTenentId() + "_" + t.getOrgCode(), t -> t));
        } else {
            tenantOrgConfigMap = Maps.newHashMap();
        }
        // 过滤出需要执行的单位
        List<BaseJsOpenUser> needOpenUserList = openUsers.parallelStream().filter(t -> {
            // The user's id is used as the tenant id, the same value the error log below reports
            // as tenantId. A missing row or any value other than "1" skips the user.
            SysConfigDO sysConfigDO = tenantOrgConfigMap.get(t.getId() + "_" + t.getOrgCode());
            return sysConfigDO == null ? false : "1".equals(sysConfigDO.getConfigVal()); // 配置存在, 且值为1, 才执行
        }).collect(Collectors.toList());
        if (CollUtil.isEmpty(needOpenUserList)) {
            return;
        }
        needOpenUserList.forEach(r -> {
            try {
                // Each tenant runs inside its own try, so a failure is logged with that tenant id
                // and org code and the remaining tenants are still processed.
                this.doorAccessLocationCompareAnomalyService.compareAndGet(r.getId(), r.getOrgCode(), null);
            } catch (Exception e) {
                log.error(StrFormatter.format("DoorAccessLocationCompareAnomalyTask error : tenantId={}, orgCode={}", r.getId(), r.getOrgCode()), e);
            }
        });
    }

}
