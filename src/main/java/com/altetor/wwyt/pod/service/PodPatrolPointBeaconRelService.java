package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodPatrolPointBeaconRel;

import java.util.List;
import java.util.Map;

/**
 * Links patrol points to beacons; a point's links are replaced by deleteByPointId followed by
 * batchInsert.
 */
public interface PodPatrolPointBeaconRelService {

	/**
	 * 根据参数获取PodPatrolPointBeaconRel 记录
	 * @param param
	 * @return PodPatrolPointBeaconRel记录
	 */
	 PodPatrolPointBeaconRel searchByParamMap(Map<String, Object> param);

	/**
	 * 根据巡检ID删除巡检蓝牙关系
	 * @param patrolPointId
	 */
	 void deleteByPointId(long patrolPointId);

	/**
	 * 新建巡检蓝牙关系
	 * @param rels
	 */
	 void batchInsert(List<PodPatrolPointBeaconRel> rels);

	/**
	 * 根据巡检ID获取巡检蓝牙信息
	 * @param patrolPointId
	 * @return List<PodPatrolPointBeaconRel> PodPatrolPointBeaconRel记录集合
	 */
	 List<PodPatrolPointBeaconRel> findByPatrolPointId(long patrolPointId);
}
