package com.altetor.wwyt.logger;

import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.logger.dao.SystemLogEntityDao;
import com.altetor.wwyt.logger.entity.SystemLogEntity;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.service.PodLicenceService;

import java.util.Date;

import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Writes the operation log that /pod/find-logs searches once a method carrying SystemLoginLog returns: the user,
 * value as the operation and description as its object, under the building the request ends in (a building
 * without a licence row is not logged) with that licence's org code and tenant.
 */
@Aspect
@Component
public class SystemLoginLogAspect {

    @Autowired
    private SystemLogEntityDao systemLogEntityDao;

    @Autowired
    private PodLicenceService podLicenceService;

    /**
     * The annotation is bound to the loginLog parameter by name; this runs only after a normal
     * return, never after an exception.
     */
    @AfterReturning("@annotation(loginLog)")
    public void log(SystemLoginLog loginLog) {
        PodLicense licence = podLicenceService.getLicenceByBuildId(Context.getBuildId());
        if (licence == null) {
            return;
        }
        SystemLogEntity log = new SystemLogEntity();
        // Building, org code and tenant all come from the licence, not from the user or the raw
        // context value.
        log.setBuildId(licence.getBuildId());
        log.setOrgCode(licence.getOrgCode());
        log.setTenantId(licence.getTenentId());
        log.setOperator(Context.getUserName());
        log.setOperateType(loginLog.value());
        log.setOperateObj(loginLog.description());
        // Stamped when the method returns, not when it started.
        log.setCreateTime(new Date());
        systemLogEntityDao.save(log);
    }
}
