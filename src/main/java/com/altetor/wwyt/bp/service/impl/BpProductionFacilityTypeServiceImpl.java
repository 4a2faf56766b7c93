/*
 * Keeps production-facility types with direct DAO calls, and offers getPage, which turns every
 * stored type into a label/value pair for a selection list.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpTypeBean;
import com.altetor.wwyt.bp.entity.BpProductionFacilityType;
import com.altetor.wwyt.bp.repository.BpProductionFacilityTypeDao;
import com.altetor.wwyt.bp.service.BpProductionFacilityTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 生产装置类型 */
@Service
@Transactional
public class BpProductionFacilityTypeServiceImpl implements BpProductionFacilityTypeService {
	@Autowired
	private BpProductionFacilityTypeDao dao;

	@Override
	public List<BpProductionFacilityType> list() {
		return dao.findAll();
	}

	@Override
	public void add(BpProductionFacilityType bpProductionFacilityType) {
		dao.save(bpProductionFacilityType);
	}

	@Override
	public void edit(BpProductionFacilityType bpProductionFacilityType) {
		// Only the name is copied onto the stored row; its count, org and tenant stay, and the delete
		// flag is reset to "0".
		BpProductionFacilityType content = dao.findById(bpProductionFacilityType.getId()).get();
		content.setName(bpProductionFacilityType.getName());
		content.setDeleteFlag("0");
		dao.save(content);
	}

	/**
	 * Optional.get throws NoSuchElementException when no type has this id.
	 */
	@Override
	public BpProductionFacilityType getById(Long id) {
		return dao.findById(id).get();
	}

	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}

	/**
	 * Returns all types, not a page: each type's name becomes the label and its id the value, so a
	 * type named Pump with id 7 gives label Pump, value 7.
	 */
	@Override
	public List<BpTypeBean> getPage() {
		List<BpProductionFacilityType> all = dao.findAll();
		ArrayList<BpTypeBean> list = new ArrayList<>();
		for (BpProductionFacilityType b : all) {
			BpTypeBean t = new BpTypeBean();
			t.setLabel(b.getName());
			t.setValue(b.getId());
			list.add(t);
		}
		return list;
	}

}
