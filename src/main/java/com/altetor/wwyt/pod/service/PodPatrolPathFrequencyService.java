package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolPathFrequency;

/**
 * Holds one periodic frequency configuration per patrol path, looked up and deleted by the path
 * id.
 */
public interface PodPatrolPathFrequencyService {
   
	/**
    * 根据patrolPathId删除PodPatrolPathFrequency
	 * @param patrolPathId
	 */
	void deleteByPathId(long patrolPathId);

	/**
	 * 增加周期任务相关数据
	 * @param generateWeekPathFrequency
	 */
	void insert(PodPatrolPathFrequency generateWeekPathFrequency);

	/**
	 * 根据巡更路线id获取周期配置
	 * @param patrolPathId
	 * @return
	 */
	PodPatrolPathFrequency findByPatrolPathId(long patrolPathId);

}
