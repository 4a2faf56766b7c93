/*
 * Declares area-to-patrol-point relations: a bound check over a given relation list, lookup by
 * point id, single and batch insert, and deletion by area id.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolAreaPointRel;

import java.util.List;

public interface PodPatrolAreaPointRelService {
    boolean checkPointIsBinded(List<PodPatrolAreaPointRel> rels, long patrolPointId);

    PodPatrolAreaPointRel searchByPatrolPointId(long patrolPointId);

    void save(PodPatrolAreaPointRel rel);

    void deleteByAreaId(long id);

    void batchInsert(List<PodPatrolAreaPointRel> points);
}
