/*
 * A thin service that hands a patrol path's frequency records to the DAO. It can delete them by
 * path id, save one, or look one up by path id. Only the delete and the save carry Spring's
 * @Transactional.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodPatrolPathFrequency;
import com.altetor.wwyt.pod.repository.PodPatrolPathFrequencyDao;
import com.altetor.wwyt.pod.service.PodPatrolPathFrequencyService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodPatrolPathFrequencyServiceImpl implements PodPatrolPathFrequencyService
{

    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathFrequencyServiceImpl.class);

    @Autowired
    private PodPatrolPathFrequencyDao patrolPathFrequencyDao;

    @Override
    @Transactional
    public void deleteByPathId(long id)
    {
        // Rows are matched on the patrol path id, not on the frequency record's own id.
        patrolPathFrequencyDao.deleteByPatrolPathId(id);
    }

    @Override
    @Transactional
    public void insert(PodPatrolPathFrequency patrolPathFrequency)
    {
        patrolPathFrequencyDao.save(patrolPathFrequency);
    }

    @Override
    public PodPatrolPathFrequency findByPatrolPathId(long id)
    {
        // The path id goes straight to the DAO, which returns one entity, so the DAO query decides
        // what comes back when a path has no frequency row.
        return patrolPathFrequencyDao.findByPatrolPathId(id);
    }
}
