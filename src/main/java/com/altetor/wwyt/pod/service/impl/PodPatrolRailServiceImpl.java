/*
 * Saves patrol rails and deletes a rail in three steps. The rail is deleted remotely through
 * JsRailApi, using the open-system user and building from the Context; then the local rail row is
 * removed, then its rail points. Because the remote call comes first, an exception there stops the
 * local deletes. The class-level transaction rolls back local changes on any exception.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodPatrolRail;
import com.altetor.wwyt.pod.openapi.JsRailApi;
import com.altetor.wwyt.pod.repository.PodPatrolRailDao;
import com.altetor.wwyt.pod.service.PodPatrolRailService;
import com.altetor.wwyt.pod.service.PodRailPointsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class PodPatrolRailServiceImpl implements PodPatrolRailService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolRailServiceImpl.class);
    @Autowired
    private PodPatrolRailDao patrolRailDao;
    @Autowired
    private JsRailApi railApi;
    @Autowired
    private ServerConfig serverConfig;
    @Autowired
    private PodRailPointsService railPointsService;

    @Override
    public void save(PodPatrolRail patrolRail) {
        patrolRailDao.save(patrolRail);
    }

    @Override
    public void deleteRail(String railId) {
        railApi.deleteRail(Context.getJsOpenSysUser(),Context.getBuildId(),railId);
        patrolRailDao.deleteByRailId(railId);
        railPointsService.deleteByRailId(railId);
    }
}
