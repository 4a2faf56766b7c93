/*
 * Declares two department lookups: a paged list selected by an id, and a flat list of every
 * department.
 */
package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2DepartVO;
import com.altetor.wwyt.bp.bean.BpDepartListBean;

import java.util.List;

public interface ApiV2DepartService {


	/**
	 *分页获取部门列表
	 *
	 * @param id
	 */

	List<BpDepartListBean> findDepartList(Long id);

	/**
	 * 获取所有部门信息
	 */
	List<ApiV2DepartVO> findDepartAllList();
}
