/*
 * Transactional CRUD service for JHA evaluation items: add and update save through the DAO, and
 * paging, lookup and delete delegate to it directly.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
import com.altetor.wwyt.risk.repository.RiskPointEvaluationJhaItemDao;
import com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskPointEvaluationJhaItemServiceImpl implements RiskPointEvaluationJhaItemService {
	@Autowired
	private RiskPointEvaluationJhaItemDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService#add(com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem)
	 */
	@Override
	public void add(com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem entity)
			throws Exception {
		// The entity is saved exactly as given; no business code is assigned here.
		dao.save(entity);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService#update(com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem)
	 */
	@Override
	public void update(com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem entity)
			throws Exception {
		// Optional.get() throws NoSuchElementException when no item has this id, so the save runs
		// only for an existing id, and the passed entity is stored as given rather than merged
		// field by field.
		com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem content = dao
				.findById(entity.getId()).get();
		if (content != null) {
			dao.save(entity);
		}
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService#findByPage(org.springframework.data.domain.Pageable)
	 */
	@Override
	public Page<com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem> findByPage(Pageable page) {
		return dao.findAll(page);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService#delete(java.lang.Long)
	 */
	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationJhaItemService#findById(java.lang.Long)
	 */
	@Override
	public com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem findById(Long id) {
		// Throws NoSuchElementException for an unknown id rather than returning null.
		return dao.findById(id).get();
	}
}
