/*
 * Transactional CRUD service for SCL evaluation items, with the same shape as the JHA item
 * service: add and update save through the DAO, and paging, lookup and delete delegate to it
 * directly.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;
import com.altetor.wwyt.risk.repository.RiskPointEvaluationSclItemDao;
import com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskPointEvaluationSclItemServiceImpl implements RiskPointEvaluationSclItemService {
	@Autowired
	private RiskPointEvaluationSclItemDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService#add(com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem)
	 */
	@Override
	public void add(com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem entity)
			throws Exception {
		// The entity is saved exactly as given; no business code is assigned here.
		dao.save(entity);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService#update(com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem)
	 */
	@Override
	public void update(com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem entity)
			throws Exception {
		// Optional.get() throws NoSuchElementException when no item has this id, so only an
		// existing item is overwritten with the passed entity.
		com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem content = dao
				.findById(entity.getId()).get();
		if (content != null) {
			dao.save(entity);
		}
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService#findByPage(org.springframework.data.domain.Pageable)
	 */
	@Override
	public Page<com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem> findByPage(Pageable page) {
		return dao.findAll(page);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService#delete(java.lang.Long)
	 */
	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}

	/* (non-Javadoc)
	 * @see com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService#findById(java.lang.Long)
	 */
	@Override
	public com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem findById(Long id) {
		// An unknown id raises NoSuchElementException instead of returning null.
		return dao.findById(id).get();
	}
}
