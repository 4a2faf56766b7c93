/*
 * Maintains the link rows between patrol paths and patrol areas. One method removes every link for
 * a path id, and the other saves a batch of links. Each method runs in its own transaction through
 * the DAO.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodPatrolPathAreaRel;
import com.altetor.wwyt.pod.repository.PodPatrolPathAreaRelDao;
import com.altetor.wwyt.pod.service.PodPatrolPathAreaRelService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 巡检路线与巡检区域关联实现类
 */
@Service
public class PodPatrolPathAreaRelServiceImpl implements PodPatrolPathAreaRelService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolPathAreaRelServiceImpl.class);
    @Autowired
    private PodPatrolPathAreaRelDao patrolPathAreaRelDao;

    @Override
    @Transactional
    public void deleteByPathId(long pathId) {
        // Removes all area links of the given path in a single DAO call.
        patrolPathAreaRelDao.deleteByPatrolPathId(pathId);
    }

    @Override
    @Transactional
    public void batchInsert(List<PodPatrolPathAreaRel> patrolPathAreaRels) {
        patrolPathAreaRelDao.saveAll(patrolPathAreaRels);
    }
}
