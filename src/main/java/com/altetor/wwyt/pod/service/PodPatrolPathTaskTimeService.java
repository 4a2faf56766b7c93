package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolPathTaskTime;

import java.util.Date;
import java.util.List;

/**
 * Holds the generated periodic task times for a patrol path; deleteTaskAfterDate lets times up to
 * the given date stay.
 */
public interface PodPatrolPathTaskTimeService {
	
	/**
	 * 删除大于某个日期之后的数据
	 *
	 * @param patrolPathId
	 *            巡检路线id
	 * @param maxDate
	 *            最大日期
	 */
	void deleteTaskAfterDate(long patrolPathId, Date maxDate);
	/**
	 * 根据巡更路线id获取周期任务数据
	 * @param  patrolPathId
	 * @return 周期任务数据
	 */
	List<PodPatrolPathTaskTime> findByPatrolPathId(long patrolPathId);
	/**
	 * 根据巡更路线id删除周期任务数据
	 * @param patrolPathId
	 */
	void deleteByPatrolPathId(long patrolPathId);
	/**
	 * 批量插入周期任务数据
	 * @param list
	 */
	void insertBatch(List<PodPatrolPathTaskTime> list);
}
