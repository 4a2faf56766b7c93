/*
 * Hands the stored task times of patrol paths to the DAO. It can delete a path's task times after
 * a given date, list them, delete all of them, or save a list of them. Only deleteTaskAfterDate
 * carries Spring's @Transactional; the other methods use whatever transaction the caller or the
 * repository supplies.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodPatrolPathTaskTime;
import com.altetor.wwyt.pod.repository.PodPatrolPathTaskTimeDao;
import com.altetor.wwyt.pod.service.PodPatrolPathTaskTimeService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodPatrolPathTaskTimeServiceImpl implements PodPatrolPathTaskTimeService
{
    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathTaskTimeServiceImpl.class);

    @Autowired
    private PodPatrolPathTaskTimeDao patrolPathTaskTimeDao;

    @Override
    @Transactional
    public void deleteTaskAfterDate(long id, Date date)
    {
        // Whether a row dated exactly on the given date is deleted is decided by the DAO query,
        // not here.
        patrolPathTaskTimeDao.deleteTaskAfterDate(id, date);
    }

    @Override
    public List<PodPatrolPathTaskTime> findByPatrolPathId(long patrolPathId)
    {
        return patrolPathTaskTimeDao.findByPatrolPathId(patrolPathId);
    }

    @Override
    public void deleteByPatrolPathId(long patrolPathId)
    {
        // This removes every task time of the path, with no date limit, unlike
        // deleteTaskAfterDate.
        patrolPathTaskTimeDao.deleteByPatrolPathId(patrolPathId);
    }

    @Override
    public void insertBatch(List<PodPatrolPathTaskTime> patrolPathTaskTimes)
    {
        // The whole list goes to saveAll in a single call.
        patrolPathTaskTimeDao.saveAll(patrolPathTaskTimes);
    }
}
