/*
 * Manages JHA evaluations. Besides plain CRUD through the DAO, doEvaluation turns a submitted
 * evaluation bean into a saved evaluation for a risk point. It fills in defaults for analyze time
 * and analyst, attaches the optional job by reference, copies the bean's items, and takes the
 * evaluation's risk level from those items through findMaxRiskLevel.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.risk.bean.RiskJhaEvaluationBean;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
import com.altetor.wwyt.risk.repository.RiskPointEvaluationJhaDao;
import com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskPointEvaluationJhaServiceImpl implements RiskPointEvaluationJhaService {
	@Autowired
	private RiskPointEvaluationJhaDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	@Autowired
	private BaseUserDao baseUserDao;

	@Autowired
	private BpJobDao bpJobDao;

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService#add(com.altetor.wwyt.risk.entity.RiskPointEvaluationJha)
	 */
	@Override
	public void add(RiskPointEvaluationJha entity) throws Exception {
		dao.save(entity);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService#update(com.altetor.wwyt.risk.entity.RiskPointEvaluationJha)
	 */
	@Override
	public void update(RiskPointEvaluationJha entity) throws Exception {
		// get() throws NoSuchElementException for a missing id, so only existing evaluations are
		// saved.
		RiskPointEvaluationJha content = dao.findById(entity.getId()).get();
		if (content != null) {
			dao.save(entity);
		}
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService#findByPage(org.springframework.data.domain.Pageable)
	 */
	@Override
	public Page<RiskPointEvaluationJha> findByPage(Pageable page) {
		return dao.findAll(page);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService#delete(java.lang.Long)
	 */
	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaService#findById(java.lang.Long)
	 */
	@Override
	public RiskPointEvaluationJha findById(Long id) {
		// Throws for an unknown id rather than returning null.
		return dao.findById(id).get();
	}

	@Override
	public RiskPointEvaluationJha doEvaluation(RiskPoint point,
			RiskJhaEvaluationBean evaluationBean) {
		RiskPointEvaluationJha scl = new RiskPointEvaluationJha();
		// If the bean gives no analyze time, the current moment is recorded.
		if (evaluationBean.getAnalyzeTime() == null) {
			scl.setAnalyzeTime(new Date());
		} else {
			scl.setAnalyzeTime(evaluationBean.getAnalyzeTime());
		}
		if (evaluationBean.getAnalyzeUserId() == null) {
			// getOne returns a JPA reference by id without loading the user. If the bean names no
			// analyst, the id from Context.getCurrentUserId() is used.
			scl.setBaseUser((BaseUser) baseUserDao.getOne(Context.getCurrentUserId()));
		} else {
			scl.setBaseUser((BaseUser) baseUserDao.getOne(evaluationBean.getAnalyzeUserId()));
		}
		scl.setJobActivity(evaluationBean.getJobActivity());
		// The job is optional: a null job id leaves the job unset.
		scl.setBpJob(
				evaluationBean.getJobId() == null ? null : (BpJob) bpJobDao.getOne(evaluationBean.getJobId()));
		scl.setInControlNo(evaluationBean.getInControlCode());
		// The level comes only from the items; the bean supplies no level of its own.
		Integer riskLevel = findMaxRiskLevel(evaluationBean);
		scl.setRiskLevel(riskLevel);
		scl.setRiskPointId(point.getId());
		// The bean's items are added to the entity's item collection, so getItems() must not
		// return null.
		scl.getRiskPointEvaluationJhaItems().addAll(evaluationBean.getItems());
		dao.save(scl);
		return scl;
	}

	// The highest risk has the smallest level number
	private Integer findMaxRiskLevel(RiskJhaEvaluationBean evaluationBean) {
		// Integer.MAX_VALUE marks that no level was found. Example: item levels 3, null, 2 give 2,
		// while an empty list or items with only null levels give null.
		Integer level = Integer.MAX_VALUE;
		List<RiskPointEvaluationJhaItem> items = evaluationBean.getItems();
		for (RiskPointEvaluationJhaItem t : items) {
			if (t.getRiskLevel() != null && level > t.getRiskLevel()) {
				level = t.getRiskLevel();
			}
		}
		return level == Integer.MAX_VALUE ? null : level;
	}

}
