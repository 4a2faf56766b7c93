/*
 * Stores work types and reports how many users are bound to each, counting them from the user
 * table by workTypeId rather than trusting a stored value. Listing fills each page row's staff
 * count on the fly, and deletion is refused while any user still points at the type.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.entity.BpWorkType;
import com.altetor.wwyt.bp.repository.BpWorkTypeDao;
import com.altetor.wwyt.bp.service.BpWorkTypeService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.Predicate;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 工种业务实现接口。
 * 
 */

@Service
@Transactional
public class BpWorkTypeServiceImpl implements BpWorkTypeService {

	@Autowired
	private BpWorkTypeDao dao;
	@Autowired
	private BaseUserDao baseUserDao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	
	@Override
	public void add(BpWorkType entity) throws Exception {
		// A new type starts with a staff count of 0 unless the caller set one.
		if (entity.getStaffCount()==null) {
			entity.setStaffCount(0);
		}
		dao.save(entity);
	}

	@Override
	public void update(BpWorkType entity) throws Exception {
		// Only name and description are copied onto the loaded row, so fields such as the staff
		// count keep their stored values; a missing id throws NoSuchElementException.
		BpWorkType content=dao.findById(entity.getId()).get();
		content.setName(entity.getName());
		content.setDescription(entity.getDescription());
		dao.save(content);
	}

	@Override
	public Page<BpWorkType> findByPage(Pageable page){
		page = PageDataUtils.addOrderByDesc(page, "id");
		Page<BpWorkType> data = dao.findAll(page);
		//人员数量
		for(BpWorkType t: data){
			Predicate condition = QBaseUser.baseUser.workTypeId.eq(t.getId());
			t.setStaffCount((int) baseUserDao.count(condition));
		}
		return data;
	}

	@Override
	public void delete(Long id) {
		//判断绑定人员的工种不能删除
		Predicate condition = QBaseUser.baseUser.workTypeId.eq(id);
		// Shiro's Assert throws IllegalArgumentException with this message when any user is bound,
		// so deleteById is never reached.
		Assert.isTrue(baseUserDao.count(condition)==0, "绑定人员的工种不能删除");
		dao.deleteById(id);
	}

	@Override
	public BpWorkType findById(Long id){
		return dao.findById(id).get();
	}

}
