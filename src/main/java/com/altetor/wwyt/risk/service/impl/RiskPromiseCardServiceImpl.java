/*
 * Manages promise cards in a Spring transaction. add stamps each new card with a code from the
 * code generator before saving. update copies only the content, description and district onto the
 * stored card, so the code and creation data stay as they were. findByPage and findBeanById turn
 * cards into list beans that carry a formatted creation time, the creator's name and the district
 * name from other services.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskPromiseCard;
import com.altetor.wwyt.risk.repository.RiskPromiseCardDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskPromiseCardService;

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
public class RiskPromiseCardServiceImpl implements RiskPromiseCardService{

	@Autowired private RiskPromiseCardDao dao;
	@Autowired private BaseLoginAccountService loginAccountService;
	@Autowired private RiskDistrictService districtService;
	@Autowired private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	@Autowired private BaseUserDao baseUserDao;
	@Override
	public void add(RiskPromiseCard entity) throws Exception {
		// Any code already on the incoming entity is overwritten by the generated one.
		String code = bizCodeGeneratorFacade.chengNuoKa();
		entity.setCode(code);
		dao.save(entity);
	}
	@Override
	public void update(RiskPromiseCard entity) throws Exception {
		// Optional.get throws when the id is absent; only these three fields change, and the
		// stored code is kept.
		RiskPromiseCard content = dao.findById(entity.getId()).get();
		if(content != null) {
			content.setContent(entity.getContent());
			content.setDescription(entity.getDescription());
			content.setRiskDistrictId(entity.getRiskDistrictId());
			this.dao.save(content);
		}
	}
	@Override
	public Page<RiskPromiseCardListBean> findByPage(Pageable page) {
		Page<RiskPromiseCard> all = this.dao.findAll(page);
		List<RiskPromiseCardListBean> list = new ArrayList<>(all.getContent().size());
		// Each card costs a user-name lookup and a district-name lookup inside convert.
		for (RiskPromiseCard c : all) {
			list.add(convert(c));
		}
		// The page is rebuilt with the original pageable and total count, so paging stays the same
		// though the element type changes.
		return new PageImpl<>(list, all.getPageable(), all.getTotalElements());
	}
	private RiskPromiseCardListBean convert(RiskPromiseCard c) {
		RiskPromiseCardListBean bean = new RiskPromiseCardListBean();
		bean.setCode(c.getCode());
		bean.setId(c.getId());
		// The creation time is formatted to text through the shared formatter cache.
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
	public RiskPromiseCard findById(Long id) {
		// getOne returns a lazy reference, so a missing row shows up only when its fields are
		// first read, as in convert.
		return this.dao.getOne(id);
	}
	@Override
	public RiskPromiseCardListBean findBeanById(Long id) {
		RiskPromiseCard card = findById(id);
		return card == null ? null : convert(card);
	}
}
