package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.ScreenDisplayDto;
import com.altetor.wwyt.pod.entity.PodScreenConfig;

import java.util.List;

/**
 * Large screen configurations, where the type parameter filters both findAll and count.
 */
public interface PodScreenConfigService {
	/**
	 * 新增大屏配置
	 * 
	 * @param config
	 * @return
	 */
	ResultBean add(PodScreenConfig config);

	/**
	 * 修改
	 * 
	 * @param config
	 * @return
	 */
	ResultBean update(PodScreenConfig config);

	/**
	 * 删除
	 * 
	 * @param id
	 * @return
	 */
	ResultBean delete(Long id);

	/**
	 * 查询
	 * 
	 * @param type
	 * @return
	 */
	List<PodScreenConfig> findAll(Integer type);

	/**
	 * 统计
	 * 
	 * @param type
	 * @return
	 */
	List<ScreenDisplayDto> count(Integer type);

	/**
	 * 查询第一条数据
	 * @return
	 */
	PodScreenConfig findHeadFirst();

	/**
	 * 查询区域类型的大屏
	 * @return
	 */
	List<PodScreenConfig> findAllArea();


}
