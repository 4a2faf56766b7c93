/*
 * Manages should-know cards with the same flow as the promise-card service, in a Spring
 * transaction. add stamps a generated code before saving. update copies only the content,
 * description and district onto the stored card. Listing and single lookups reuse the promise-card
 * list bean and fill it with a formatted creation time, the creator's name and the district name.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskShouldKnowCard;
import com.altetor.wwyt.risk.repository.RiskShouldKnowCardDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskShouldKnowCardService;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RiskShouldKnowCardServiceImpl implements RiskShouldKnowCardService {
	
	@Autowired private RiskShouldKnowCardDao dao;
	@Autowired private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	@Autowired private BaseLoginAccountService loginAccountService;
	@Autowired private RiskDistrictService districtService;
	@Autowired private BaseUserDao baseUserDao;
	
	@Override
	public void add(RiskShouldKnowCard entity) throws Exception {
		// The code comes from the generator's own should-know sequence, so any code already on the
		// entity is replaced.
		String code = bizCodeGeneratorFacade.yingZhiKa();
		entity.setCode(code);
		this.dao.save(entity);
	}
	@Override
	public void update(RiskShouldKnowCard entity) throws Exception {
		// Optional.get throws when no row has this id; the code and creation fields of the stored
		// card stay unchanged.
		RiskShouldKnowCard content = dao.findById(entity.getId()).get();
		if(content != null) {
			content.setContent(entity.getContent());
			content.setDescription(entity.getDescription());
			content.setRiskDistrictId(entity.getRiskDistrictId());
			this.dao.save(content);
		}
	}
	@Override
	public Page<RiskPromiseCardListBean> findByPage(Pageable page) {
		Page<RiskShouldKnowCard> all = this.dao.findAll(page);
		List<RiskPromiseCardListBean> list = new ArrayList<>(all.getContent().size());
		for (RiskShouldKnowCard c : all) {
			list.add(convert(c));
		}
		// The converted list keeps the source page's pageable and total count, so clients page the
		// same way.
		return new PageImpl<>(list, all.getPageable(), all.getTotalElements());
	}
	private RiskPromiseCardListBean convert(RiskShouldKnowCard c) {
		RiskPromiseCardListBean bean = new RiskPromiseCardListBean();
		bean.setCode(c.getCode());
		bean.setId(c.getId());
		// Creator and district names are fetched one card at a time, one query each per row.
		bean.setCreateTime(SimpleDateFormatCache.getYmdhms().format(c.getCreateTime()));
		bean.setCreator(baseUserDao.getBaseUserNameById(c.getCreateBy()));
		
		bean.setRiskDistrictId(c.getRiskDistrictId());
		bean.setRiskDistrictName(districtService.findDistrictNameById(c.getRiskDistrictId()));
		bean.setContent(c.getContent());
		bean.setDescription(c.getDescription());
		return bean;
	}
	@Override
	public void delete(Long id) {
		this.dao.deleteById(id);
	}
	
	@Override
	public RiskShouldKnowCard findById(Long id) {
		// Unlike the promise-card service, this loads the row at once and throws
		// NoSuchElementException when it is absent.
		return this.dao.findById(id).get();
	}
	
	@Override
	public RiskPromiseCardListBean findBeanById(Long id) {
		RiskShouldKnowCard card = findById(id);
		return card == null ? null : convert(card);
	}
}
