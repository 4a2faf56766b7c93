/*
 * Manages emergency cards, each tied to a risk district. On creation a card always gets a
 * generated code, and updates change only its content, description and district. Listing pages and
 * single lookups are returned as beans, with the creator's name and the district's name resolved
 * per card.
 */
package com.altetor.wwyt.risk.service.impl;

import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskEmergencyCard;
import com.altetor.wwyt.risk.repository.RiskEmergencyCardDao;
import com.altetor.wwyt.risk.service.RiskDistrictService;
import com.altetor.wwyt.risk.service.RiskEmergencyCardService;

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
public class RiskEmergencyCardServiceImpl implements RiskEmergencyCardService {
    @Autowired
    private RiskEmergencyCardDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BaseLoginAccountService loginAccountService;
    @Autowired
    private RiskDistrictService districtService;
    @Autowired
    private BaseUserDao baseUserDao;

    @Override
    public void add(RiskEmergencyCard entity) throws Exception {
        // Any code sent by the caller is replaced; there is no blank check here, unlike for
        // districts.
        entity.setCode(bizCodeGeneratorFacade.yingJiKa());
        dao.save(entity);
    }

    @Override
    public void update(RiskEmergencyCard entity) throws Exception {
        // Only content, description and district id are copied onto the stored card, so code and
        // creation data keep their stored values.
        RiskEmergencyCard content = dao.findById(entity.getId()).get();
        if (content != null) {
            content.setContent(entity.getContent());
            content.setDescription(entity.getDescription());
            content.setRiskDistrictId(entity.getRiskDistrictId());
            dao.save(content);
        }
    }

    @Override
    public Page<RiskPromiseCardListBean> findByPage(Pageable page) {
        Page<RiskEmergencyCard> all = dao.findAll(page);
        // The rebuilt page keeps the original pageable and total count, so paging metadata matches
        // the repository query while the content is converted.
        List<RiskPromiseCardListBean> list = new ArrayList<>(all.getContent().size());
        for (RiskEmergencyCard c : all) {
            list.add(convert(c));
        }

        return new PageImpl<RiskPromiseCardListBean>(list, all.getPageable(), all.getTotalElements());
    }

    /**
     * Each conversion makes two extra lookups, one for the creator's name and one for the
     * district's name, so a page of n cards makes 2n lookups.
     */
    private RiskPromiseCardListBean convert(RiskEmergencyCard c) {
        RiskPromiseCardListBean bean = new RiskPromiseCardListBean();
        bean.setCode(c.getCode());
        bean.setId(c.getId());
        // The creation time is formatted with date and time to the second.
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
        dao.deleteById(id);
    }

    @Override
    public RiskEmergencyCard findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public List<RiskEmergencyCard> findByIdIn(List<Long> ids) {
        // Ids that match no card are simply left out of the result, following Spring Data's
        // findAllById.
        return dao.findAllById(ids);
    }

    @Override
    public RiskPromiseCardListBean findBeanById(Long id) {
        RiskEmergencyCard card = findById(id);
        return card == null ? null : convert(card);
    }
}
