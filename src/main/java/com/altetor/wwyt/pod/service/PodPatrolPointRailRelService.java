package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.PodPatrolPointRailRelDTO;
import com.altetor.wwyt.pod.entity.PodPatrolPointRailRel;

import java.util.List;

/**
 * Links patrol points to rails; rail and area ids are Strings, while patrol point ids are long.
 */
public interface PodPatrolPointRailRelService {

	/**
	 * 根据围栏id查询巡检和围栏的关系
	 * @param railId
	 * @return
	 */
	List<PodPatrolPointRailRel> searchByRailId(String railId);

	/**
	 * 保存巡检围栏关系
	 * @param rel
	 */
	void save(PodPatrolPointRailRel rel);

	/**
	 * 根据id删除所有巡检围栏关系
	 * @param id
	 */
	void deleteByPatrolPointId(long id);
	/**
	 * 通过巡检点id获关联围栏信息
	 * @param patrolPointId
	 * @return
	 */
	List<PodPatrolPointRailRel> findByPatrolPointId(long patrolPointId);
	/**
	 * Same lookup as findByPatrolPointId, but returns the rows as DTOs.
	 */
	List<PodPatrolPointRailRelDTO> findDTOByPatrolPointId(long patrolPointId);
	
	/**
	 * 通过区域id查询关联围栏信息
	 * @param areaId
	 * @return
	 */
	List<PodPatrolPointRailRel> findByAreaId(String areaId);
	/**
	 * 通过区域id删除关联围栏信息
	 * @param areaId
	 */
	void deleteByAreaId(String areaId);
}
