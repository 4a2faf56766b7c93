package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.entity.PodRailPoints;

import java.util.List;

/**
 * Stores the points of a rail; addRailToOpen returns a String result, while editRailToOpen returns
 * a ResultBean.
 */
public interface PodRailPointsService {

	/**
	 * 保存一条针对point的数据
	 * @param rail
	 */
	void addRail(PodRailPoints rail);

	/**
	 * 保持围栏数据的添加
	 * @param cookieDepartId
	 * @param type
	 * @param railName
	 * @param address
	 * @param points 
	 * @return
	 */
	String addRailToOpen(String cookieDepartId, String type, String railName, String address,
			List<PointDto> points);

	/****
	 * 编辑围栏数据
	 * @param id
	 * @param cookieDepartId
	 * @param type
	 * @param railName
	 * @param address
	 * @param points 
	 */
	ResultBean editRailToOpen(String id,String cookieDepartId, String type, String railName, String address, List<PointDto> points);

	/**
	 * 编辑setpoint
	 * @param railPoints
	 */
	void editRail(List<PodRailPoints> railPoints);

	/**
	 * 根据围栏id删除所有点位
	 * @param id
	 */
	void deleteByRailId(String id);

	/**
	 * 编辑围栏点位
	 * @param id
	 * @param railPoints
	 */
	void updatePointss(String id, List<PodRailPoints> railPoints);

	/**
	 * 根据围栏id查找
	 * @param railId
	 * @return
	 */
	List<PodRailPoints> findByRailId(String railId);
	/**
	 * 新增设备围栏
	 * @param list
	 */
	void addRails(List<PodRailPoints> list);
}
