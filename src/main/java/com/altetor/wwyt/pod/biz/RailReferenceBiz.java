/*
 * Spring service that reads, deletes and saves rail reference records through PodRailReferenceDao,
 * keyed by a reference type enum and a numeric id. The class-level transaction rolls back on any
 * Exception, so a failure partway through deleting several records also undoes the deletes already
 * made.
 */
package com.altetor.wwyt.pod.biz;

import com.altetor.wwyt.pod.entity.PodRailReference;
import com.altetor.wwyt.pod.enums.RailReferenceType;
import com.altetor.wwyt.pod.repository.PodRailReferenceDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class RailReferenceBiz {
	@Autowired
	private PodRailReferenceDao railReferenceDao;
	/**
	 * 根据reference类型和Id查询关联记录
	 */
	public List<PodRailReference> selectByReferenceTypeAndId(RailReferenceType type,long refId) {
		// The enum's toString value is what is matched against the stored type.
		List<PodRailReference> refs = railReferenceDao.findByRefTypeAndRefId(type.toString(), refId);
		// Returns a new empty list when the DAO finds nothing; otherwise it returns the DAO's own
		// list.
		return refs.size()==0?new ArrayList<>():refs;
	}
	
	public void deleteReference(RailReferenceType refType,long refId) {
		List<PodRailReference> refs = railReferenceDao.findByRefTypeAndRefId(refType.toString(), refId);
		if(refs.size()>0) {
			for(PodRailReference ref:refs) {
				// Each match is deleted one at a time, all inside the same transaction.
				railReferenceDao.delete(ref);
			}
		}
	}
	
	public void save(PodRailReference podRailReference) {
		railReferenceDao.save(podRailReference);
	}
}
