/*
 * Stores and looks up the links between patrol points and rails through PodPatrolPointRailRelDao,
 * and removes links together with the rails they own. Lookups by rail, patrol point and area go
 * straight to the DAO; the point and area lookups turn an empty result into a fresh list. Deleting
 * by patrol point first removes each linked rail of type "patrol" through PodPatrolRailService and
 * then removes the link rows. The DTO lookup adds each rail's points from PodRailPointsService.
 * The class-level javax Transactional annotation runs each public method in one transaction.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.dto.PodPatrolPointRailRelDTO;
import com.altetor.wwyt.pod.entity.PodPatrolPointRailRel;
import com.altetor.wwyt.pod.entity.PodRailPoints;
import com.altetor.wwyt.pod.repository.PodPatrolPointRailRelDao;
import com.altetor.wwyt.pod.service.PodPatrolPointRailRelService;
import com.altetor.wwyt.pod.service.PodPatrolRailService;
import com.altetor.wwyt.pod.service.PodRailPointsService;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodPatrolPointRailRelServiceImpl implements PodPatrolPointRailRelService {
    private static final Logger log = LoggerFactory.getLogger(PodPatrolPointRailRelServiceImpl.class);
    @Autowired
    private PodPatrolPointRailRelDao patrolPointRailRelDao;
    @Autowired
    private PodPatrolRailService patrolRailService;
    @Autowired
    private PodRailPointsService railPointsService;

    @Override
    public List<PodPatrolPointRailRel> searchByRailId(String railId) {
        return patrolPointRailRelDao.findByRailId(railId);
    }

    @Override
    public void save(PodPatrolPointRailRel patrolPointRailRel) {
        patrolPointRailRelDao.save(patrolPointRailRel);
    }

    @Override
    public void deleteByPatrolPointId(long patrolPointId) {
        // The list is loaded before any deletion, so every rail to remove is known before the link
        // rows are gone.
        List<PodPatrolPointRailRel> patrolPointRailRels = patrolPointRailRelDao.findByPatrolPointId(patrolPointId);
        if (patrolPointRailRels.size() > 0) {
            for (PodPatrolPointRailRel patrolPointRailRel : patrolPointRailRels) {
                // 删除自建规则的（一定是自建）
                if ("patrol".equals(patrolPointRailRel.getRailType())) {
                    // Only "patrol" rails are handed to the rail service, which also deletes the
                    // rail remotely and drops its points; links of other rail types keep their
                    // rail.
                    patrolRailService.deleteRail(patrolPointRailRel.getRailId());
                }

                // The DAO call removes every link row of the point, not only the current one.
                patrolPointRailRelDao.deleteByPatrolPointId(patrolPointId);
            }
        }
    }

    @Override
    public List<PodPatrolPointRailRel> findByPatrolPointId(long id) {
        List<PodPatrolPointRailRel> patrolPointRailRels = patrolPointRailRelDao.findByPatrolPointId(id);
        // The DAO list is returned as is when it has rows; if the DAO returned null, size() would
        // throw here.
        return patrolPointRailRels.size() == 0 ? new ArrayList<>() : patrolPointRailRels;
    }

    @Override
    public List<PodPatrolPointRailRelDTO> findDTOByPatrolPointId(long id) {
        List<PodPatrolPointRailRel> patrolPointRailRels = patrolPointRailRelDao.findByPatrolPointId(id);
        List<PodPatrolPointRailRelDTO> patrolPointRailRelDTOS = new ArrayList<>();
        // With no links the method returns null, not an empty list, so callers must check for
        // null.
        if (patrolPointRailRels.size() > 0) {

            for (PodPatrolPointRailRel patrolPointRailRel : patrolPointRailRels) {
                PodPatrolPointRailRelDTO patrolPointRailRelDTO = new PodPatrolPointRailRelDTO();
                BeanUtils.copyProperties(patrolPointRailRel, patrolPointRailRelDTO);
                // 根据围栏id查询点位
                if (StringUtil.notEmpty(patrolPointRailRel.getRailId())) {
                    List<PodRailPoints> railPointsList = railPointsService.findByRailId(patrolPointRailRel.getRailId());
                    patrolPointRailRelDTO.setRailPointsList(railPointsList);
                    patrolPointRailRelDTOS.add(patrolPointRailRelDTO);
                }
            }
            return patrolPointRailRelDTOS;
        }
        return null;
    }

    @Override
    public List<PodPatrolPointRailRel> findByAreaId(String areaId) {
        List<PodPatrolPointRailRel> patrolPointRailRels = patrolPointRailRelDao.findByAreaId(areaId);
        return patrolPointRailRels.size() == 0 ? new ArrayList<>() : patrolPointRailRels;
    }

    @Override
    public void deleteByAreaId(String areaId) {
        patrolPointRailRelDao.deleteByAreaId(areaId);
    }

}
