/*
 * Stores and removes the links between patrol paths and groups by delegating to the DAO. Replacing
 * a path's groups takes two calls: deleteByPathId clears the old links inside a Spring
 * transaction, then batchInsert saves the new list.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodPatrolPathGroupRel;
import com.altetor.wwyt.pod.repository.PodPatrolPathGroupRelDao;
import com.altetor.wwyt.pod.service.PodPatrolPathGroupRelService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodPatrolPathGroupRelServiceImpl implements PodPatrolPathGroupRelService
{

    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathGroupRelServiceImpl.class);

    @Autowired
    private PodPatrolPathGroupRelDao patrolPathGroupRelDao;

    @Override
    @Transactional
    public void deleteByPathId(long pathId)
    {
        patrolPathGroupRelDao.deleteByPatrolPathId(pathId);
    }

    @Override
    public void batchInsert(List<PodPatrolPathGroupRel> patrolPathGroupRels)
    {
        // This method has no @Transactional, so saveAll runs in whatever transaction the caller or
        // the repository provides.
        patrolPathGroupRelDao.saveAll(patrolPathGroupRels);
    }
}
