/*
 * Declares operations on a path's time-slot records: fetch them as a list by path id, or delete
 * them by it.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolPathTimeRel;

import java.util.List;

public interface PodPatrolPathTimeRelService {
   /**
    * 根据pathId查询时间段相关数据
    * @param patrolPathId
    * @return
    */
	List<PodPatrolPathTimeRel> findByPatrolPathId(long patrolPathId);
	/**
	 * 根据pathId删除时间段数据
	 * @param patrolPathId
	 */
	void deleteByPathId(long patrolPathId);
}
