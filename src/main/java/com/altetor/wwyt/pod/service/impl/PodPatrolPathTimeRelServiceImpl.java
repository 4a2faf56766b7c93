/*
 * Reads and deletes the time links of a patrol path through the DAO, keyed by the path id. The
 * lookup carries Spring's @Transactional, but the delete has none, so it runs in the caller's or
 * the repository's transaction.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodPatrolPathTimeRel;
import com.altetor.wwyt.pod.repository.PodPatrolPathTimeRelDao;
import com.altetor.wwyt.pod.service.PodPatrolPathTimeRelService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodPatrolPathTimeRelServiceImpl implements PodPatrolPathTimeRelService
{

    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathTimeRelServiceImpl.class);


    @Autowired
    private PodPatrolPathTimeRelDao patrolPathTimeRelDao;

    @Override
    @Transactional
    public List<PodPatrolPathTimeRel> findByPatrolPathId(long id)
    {
        return patrolPathTimeRelDao.findByPatrolPathId(id);
    }

    @Override
    public void deleteByPathId(long id)
    {

        // Every time-link row of the given path is removed.
        patrolPathTimeRelDao.deleteByPatrolPathId(id);
    }
}
