package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolRail;

/**
 * Saves a rail and deletes a rail by its String id.
 */
public interface PodPatrolRailService {

	/**
	 * 保存数据
	 * @param rail
	 */
	void save(PodPatrolRail rail);

	/**
	 * 通过id删除实体类
	 * @param id
	 */
	void deleteRail(String id);

}
