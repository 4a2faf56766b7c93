/*
 * Serves department data in two ways: a paged lookup delegated to BpDepartService, and a full
 * table read through BpDepartDao that is mapped into flat VOs. Both dependencies are injected
 * through the constructor.
 */
package com.altetor.wwyt.api.services.servicev2.impl;

import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2DepartVO;
import com.altetor.wwyt.api.services.servicev2.ApiV2DepartService;
import com.altetor.wwyt.bp.bean.BpDepartListBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.service.BpDepartService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class ApiV2DepartServiceImpl implements ApiV2DepartService {

	private static final Logger log = LoggerFactory.getLogger(ApiV2DepartServiceImpl.class);
	private final BpDepartService bpDepartService;
	private final BpDepartDao dao;


	/**
	 * 分页获取部门列表
	 */
	@Override
	public List<BpDepartListBean> findDepartList(Long id) {
		// Requests only the first page of at most 1000 rows, highest id first; since only this
		// page's content is returned, rows beyond 1000 are not included.
		Pageable page = PageRequest.of(0, 1000, Sort.by(Sort.Order.desc("id")));
		Page<BpDepartListBean> bpDeparts = bpDepartService.get(id, page);
		return bpDeparts.getContent();
	}

	/**
	 * 获取所有部门信息
	 */
	@Override
	public List<ApiV2DepartVO> findDepartAllList() {
		List<ApiV2DepartVO> apiV2DepartVOS = new ArrayList<>();
		// Reads every department with no filter and copies only id, name and parentId into each
		// VO, so any hierarchy has to be rebuilt from parentId.
		List<BpDepart> BpDepartAll = dao.findAll();
		BpDepartAll.forEach(b -> {
			ApiV2DepartVO apiV2DepartVO = new ApiV2DepartVO();
			apiV2DepartVO.setId(b.getId());
			apiV2DepartVO.setName(b.getName());
			apiV2DepartVO.setParentId(b.getParentId());
			apiV2DepartVOS.add(apiV2DepartVO);
		});
		return apiV2DepartVOS;
	}

	@Autowired
	public ApiV2DepartServiceImpl(final BpDepartService bpDepartService, final BpDepartDao dao) {
		this.bpDepartService = bpDepartService;
		this.dao = dao;
	}
}
