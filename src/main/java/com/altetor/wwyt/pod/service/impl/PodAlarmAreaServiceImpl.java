/*
 * Manages electronic fence (rail) references through RailReferenceBiz by looking them up by
 * reference type and id, deleting them and saving one. The class-level @Transactional runs each
 * public method in a Spring transaction.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.biz.RailReferenceBiz;
import com.altetor.wwyt.pod.entity.PodRailReference;
import com.altetor.wwyt.pod.enums.RailReferenceType;
import com.altetor.wwyt.pod.service.PodAlarmAreaService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PodAlarmAreaServiceImpl implements PodAlarmAreaService {
	private static final Logger log = LoggerFactory.getLogger(PodAlarmAreaServiceImpl.class);
	
	@Autowired
	private RailReferenceBiz railReferenceBiz;
	
	/**
	 * Looks the references up first and calls deleteReference only when at least one exists, so a
	 * type and id with no references never reach the delete.
	 */
	@Override
	public void deleteRailReference(RailReferenceType refType, long refId) {
		List<PodRailReference> refs = selectRailRefsByRefTypeAndId(refType, refId);
		if (refs.size() > 0) {
			//删除电子围栏引用
			railReferenceBiz.deleteReference(refType, refId);
		}
	}

	/**
	 * Returns a new empty list when the lookup finds nothing, and otherwise the list from
	 * RailReferenceBiz as it is.
	 */
	public List<PodRailReference> selectRailRefsByRefTypeAndId(RailReferenceType type, long refId) {
		List<PodRailReference> railReferenceList = railReferenceBiz.selectByReferenceTypeAndId(type, refId);
        if (railReferenceList.size() == 0) {
        	return new ArrayList<>();
        }
        return railReferenceList;
	}

	@Override
	public void save(PodRailReference podRailReference) {
		railReferenceBiz.save(podRailReference);
	}

}
