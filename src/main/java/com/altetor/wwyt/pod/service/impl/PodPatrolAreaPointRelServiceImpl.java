/*
 * Stores links between patrol points and patrol areas. The class-level @Transactional runs each
 * method, including the loop in batchInsert, inside one transaction. A point is taken to have a
 * single relation, and lookups use only the first row the DAO returns.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodPatrolAreaPointRel;
import com.altetor.wwyt.pod.repository.PodPatrolAreaPointRelDao;
import com.altetor.wwyt.pod.service.PodPatrolAreaPointRelService;

import java.util.List;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodPatrolAreaPointRelServiceImpl implements PodPatrolAreaPointRelService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolAreaPointRelServiceImpl.class);

    @Autowired
    private PodPatrolAreaPointRelDao patrolAreaPointRelDao;

    @Override
    public PodPatrolAreaPointRel searchByPatrolPointId(long id){
        List<PodPatrolAreaPointRel> patrolAreaPointRels = patrolAreaPointRelDao.findByPatrolPointId(id);
        if (patrolAreaPointRels.size() > 0){
            return patrolAreaPointRels.get(0);
        }else{
            return null;
        }
    }

    @Override
    public void save(PodPatrolAreaPointRel patrolAreaPointRel){
        patrolAreaPointRelDao.save(patrolAreaPointRel);
    }

    @Override
    public boolean checkPointIsBinded(List<PodPatrolAreaPointRel> patrolAreaPointRels, long areaId){
        for (PodPatrolAreaPointRel patrolAreaPointRel: patrolAreaPointRels){
            List<PodPatrolAreaPointRel> patrolAreaPointRelList = patrolAreaPointRelDao.findByPatrolPointId(patrolAreaPointRel.getPatrolPointId());
            if (patrolAreaPointRelList != null && patrolAreaPointRelList.size() > 0 && patrolAreaPointRelList.get(0).getPatrolAreaId() != 0L && patrolAreaPointRelList.get(0).getPatrolAreaId() != areaId){
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteByAreaId(long id){
        patrolAreaPointRelDao.deleteByPatrolAreaId(id);
    }

    @Override
    public void batchInsert(List<PodPatrolAreaPointRel> patrolAreaPointRelList){
        for (PodPatrolAreaPointRel podPatrolAreaPointRel : patrolAreaPointRelList){
            patrolAreaPointRelDao.save(podPatrolAreaPointRel);
        }
    }
    
}
