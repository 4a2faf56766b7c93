/*
 * Stores and reads risk-point evaluation records and builds new ones from a submitted evaluation
 * bean, all within a Spring transaction. The create, read, update, delete and paging methods pass
 * straight to the repository. doEvaluation fills any missing analysis time or analyst with
 * defaults and resolves the analyst, job and facility ids to entities. It takes the record's risk
 * level from the items through findMaxRiskLevel, attaches the items to the new record and saves
 * it.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityDao;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.risk.bean.RiskSclEvaluationBean;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;
import com.altetor.wwyt.risk.repository.RiskPointEvaluationSclDao;
import com.altetor.wwyt.risk.service.RiskPointEvaluationSclService;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 评价过程的 service
 *
 */
@Service
@Transactional
public class RiskPointEvaluationSclServiceImpl implements RiskPointEvaluationSclService {
	
	@Autowired private RiskPointEvaluationSclDao dao;
	@Autowired private BaseUserDao baseUserDao;
	@Autowired private BpJobDao bpJobDao;
	@Autowired private BpProductionFacilityDao bpProductionFacilityDao;
	@Autowired private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	@Override
	public void add(RiskPointEvaluationScl entity) throws Exception {
		dao.save(entity);
	}
	@Override
	public void update(RiskPointEvaluationScl entity) throws Exception {
		// Optional.get throws when no row has this id, so update only saves over a stored record,
		// and the passed entity replaces it whole.
		RiskPointEvaluationScl content = dao.findById(entity.getId()).get();
		if(content != null) {
			dao.save(entity);
		}
	}
	@Override
	public Page<RiskPointEvaluationScl> findByPage(Pageable page) {
		return dao.findAll(page);
	}
	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}
	@Override
	public RiskPointEvaluationScl findById(Long id) {
		// Optional.get throws NoSuchElementException when the id is absent, so this never returns
		// null.
		return dao.findById(id).get();
	}
	@Override
	public RiskPointEvaluationScl doEvaluation(RiskPoint point, RiskSclEvaluationBean evaluationBean) {
		RiskPointEvaluationScl scl = new RiskPointEvaluationScl();
		// With no analysis time given, the record is stamped with the current time.
		if(evaluationBean.getAnalyzeTime() == null){
			scl.setAnalyzeTime(new Date());
		}else {
			scl.setAnalyzeTime(evaluationBean.getAnalyzeTime());
		}
		// With no analyst given, the user from the current Context is used; getOne yields a lazy
		// reference rather than running a query.
		if(evaluationBean.getAnalyzeUserId() == null) {
			scl.setBaseUser(baseUserDao.getOne(Context.getCurrentUserId()));
		}else {
			scl.setBaseUser(baseUserDao.getOne(evaluationBean.getAnalyzeUserId()));
		}
		// The job is looked up with orElse(null), so an unknown job id leaves the job empty, while
		// a facility id becomes a lazy getOne reference.
		scl.setBpJob(evaluationBean.getJobId() == null ? null : bpJobDao.findById(evaluationBean.getJobId()).orElse(null));
		if(evaluationBean.getFacilityId() != null) {
			scl.setBpProductionFacility(bpProductionFacilityDao.getOne(evaluationBean.getFacilityId()));
		}
		scl.setInControlNo(evaluationBean.getInControlCode());
		Integer riskLevel = findMaxRiskLevel(evaluationBean);
		scl.setRiskLevel(riskLevel);
		scl.setRiskPointId(point.getId());
		// The submitted items are added to the new record's own item collection before the save.
		scl.getRiskPointEvaluationSclItems().addAll(evaluationBean.getItems());
		
		dao.save(scl);
		return scl;
	}
	
	/**
	 * Despite the name, returns the smallest numeric level among items, skipping null levels:
	 * levels 3, null, 2 give 2.
	 */
	private Integer findMaxRiskLevel(RiskSclEvaluationBean evaluationBean) {
		Integer level =Integer.MAX_VALUE;
		List<RiskPointEvaluationSclItem> items = evaluationBean.getItems();
		for (RiskPointEvaluationSclItem t : items) {
			if(t.getRiskLevel() != null && level > t.getRiskLevel()) {
				level = t.getRiskLevel();
			}
		}
		// MAX_VALUE is only a start marker, so an empty list or all-null levels give null instead
		// of it.
		return level == Integer.MAX_VALUE ? null : level;
	}
}
