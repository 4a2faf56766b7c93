/*
 * CRUD service for single dictionary items on BaseTypeGroupItemDao, with findNameById as a lookup
 * that turns any failure into null. Class-level @Transactional wraps each public method in one
 * transaction.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.altetor.wwyt.core.repository.BaseTypeGroupItemDao;
import com.altetor.wwyt.core.service.BaseTypeGroupItemService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BaseTypeGroupItemServiceImpl implements BaseTypeGroupItemService {

	private static final Logger logger = LoggerFactory.getLogger(BaseTypeGroupItemServiceImpl.class);

	@Autowired
	private BaseTypeGroupItemDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	
	@Override
	public void add(final BaseTypeGroupItem entity) throws Exception {
		dao.save(entity);
	}

	@Override
	public void update(final BaseTypeGroupItem entity) throws Exception {
		// get() throws NoSuchElementException for an unknown id, so only existing items reach
		// save, which stores the passed entity as given.
		final BaseTypeGroupItem target = dao.findById(entity.getId()).get();
		if (target != null) {
			dao.save(entity);
		}
	}

	@Override
	public Page<BaseTypeGroupItem> findByPage(Pageable page) {
		return dao.findAll(page);
	}

	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}

	@Override
	public BaseTypeGroupItem findById(final Long id) {
		// Throws NoSuchElementException when no item has this id.
		return dao.findById(id).get();
	}

	@Override
	public String findNameById(final Long id) {
		if (id == null) {
			return null;
		}
		// A missing item makes findById throw; the error is logged with the id and null is
		// returned, the same result as a null id.
		try {
			return findById(id).getName();
		} catch (Exception e) {
			logger.error("查询字典项#" + id + "出错", e);
			return null;
		}
	}

}
