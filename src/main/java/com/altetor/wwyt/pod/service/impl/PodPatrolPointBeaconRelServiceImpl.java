/*
 * Manages links between patrol points and beacons through a JPA repository. searchByParamMap
 * builds a Criteria Specification from the optional map keys deviceUuid, major and minor, and
 * returns the first match or null. The other methods delete links by point id, save a list one
 * entity at a time, and list links by point id. The class-level javax.transaction.Transactional,
 * which Spring also honours, covers each public method.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.entity.PodPatrolPointBeaconRel;
import com.altetor.wwyt.pod.repository.PodPatrolPointBeaconRelDao;
import com.altetor.wwyt.pod.service.PodPatrolPointBeaconRelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodPatrolPointBeaconRelServiceImpl implements PodPatrolPointBeaconRelService
{

    private static final Logger log = LoggerFactory.getLogger(PodPatrolPointBeaconRelServiceImpl.class);

    @Autowired
    private PodPatrolPointBeaconRelDao patrolPointBeaconRelDao;

    @Override
    public PodPatrolPointBeaconRel searchByParamMap(Map<String, Object> paramMap)
    {
        Specification<PodPatrolPointBeaconRel> specification = new Specification<PodPatrolPointBeaconRel>()
        {
            @Override
            public Predicate toPredicate(Root<PodPatrolPointBeaconRel> root, CriteriaQuery<?> query, CriteriaBuilder cb)
            {
                List<Predicate> list = new ArrayList<Predicate>();
                // A key adds an equality predicate only when its value is non-null and its string
                // form is non-empty. The predicate compares the original map value, not that
                // string. For example, {"major": 10, "minor": ""} filters on major = 10 alone.
                if (paramMap.get("deviceUuid") != null
                        && StringUtil.notEmpty(paramMap.get("deviceUuid") + ""))
                {
                    list.add(cb.equal(root.get("deviceUuid"),
                            paramMap.get("deviceUuid")));
                }
                if (paramMap.get("major") != null
                        && StringUtil.notEmpty(paramMap.get("major") + ""))
                {
                    list.add(cb.equal(root.get("major"), paramMap.get("major")));
                }
                if (paramMap.get("minor") != null
                        && StringUtil.notEmpty(paramMap.get("minor") + ""))
                {
                    list.add(cb.equal(root.get("minor"), paramMap.get("minor")));
                }
                Predicate[] p = new Predicate[list.size()];
                // With no predicates, cb.and of an empty array is an always-true conjunction, so
                // every row matches and the first one is returned.
                return cb.and(list.toArray(p));
            }
        };
        List<PodPatrolPointBeaconRel> patrolPointBeaconRels = patrolPointBeaconRelDao.findAll(specification);
        // No sort is given, so with several matches the row returned is whichever the query yields
        // first; no match gives null.
        if (patrolPointBeaconRels.size() > 0)
        {
            return patrolPointBeaconRels.get(0);
        } else
        {
            return null;
        }
    }

    @Override
    @Transactional
    public void deleteByPointId(long patrolPointId)
    {
        patrolPointBeaconRelDao.deleteByPatrolPointId(patrolPointId);
    }

    @Override
    public void batchInsert(List<PodPatrolPointBeaconRel> patrolPointBeaconRelList)
    {
        for (PodPatrolPointBeaconRel patrolPointBeaconRel : patrolPointBeaconRelList)
        {
            // Each link is saved on its own, inside the class-level transaction.
            patrolPointBeaconRelDao.save(patrolPointBeaconRel);
        }
    }

    @Override
    public List<PodPatrolPointBeaconRel> findByPatrolPointId(long id)
    {
        List<PodPatrolPointBeaconRel> patrolPointBeaconRels = patrolPointBeaconRelDao.findByPatrolPointId(id);
        // An empty result is replaced with a new ArrayList, while a non-empty result is returned
        // as the repository gave it.
        return patrolPointBeaconRels.size() == 0 ? new ArrayList<>() : patrolPointBeaconRels;
    }
}
