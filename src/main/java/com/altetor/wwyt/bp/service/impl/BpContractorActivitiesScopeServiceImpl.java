/*
 * Provides create, read, update, delete and paging for contractor activity-scope records, each
 * pairing a company id with an area id. Add and update copy those two fields from an edit bean and
 * save. Paging and single reads convert entities into list or detail beans with the same three
 * fields. Lookups by id go through Optional.get, so a missing row throws NoSuchElementException
 * instead of returning null.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeEditBean;
import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeListBean;
import com.altetor.wwyt.bp.entity.BpContractorActivitiesScope;
import com.altetor.wwyt.bp.repository.BpContractorActivitiesScopeDao;
import com.altetor.wwyt.bp.service.BpContractorActivitiesScopeService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.Predicate;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 外包商活动范围登记(BpContractorActivitiesScope)表服务实现类
 *
 */
@Service
@Transactional
public class BpContractorActivitiesScopeServiceImpl implements BpContractorActivitiesScopeService  {

	@Autowired
    private BpContractorActivitiesScopeDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	/**
	 * The id is left unset so save inserts a new row, and the returned entity carries the
	 * generated id.
	 */
	@Override
	public BpContractorActivitiesScope add(BpContractorActivitiesScopeEditBean entity) throws Exception {
        BpContractorActivitiesScope content = new BpContractorActivitiesScope();
        content.setCompanyId(entity.getCompanyId());
        content.setPodAreaId(entity.getPodAreaId()); 
                    
        return dao.save(content);
    }

	@Override
	public void update(BpContractorActivitiesScopeEditBean entity) throws Exception {
        // If no row has this id, Optional.get throws NoSuchElementException, which ends the
        // transaction before anything is saved.
        BpContractorActivitiesScope content = dao.findById(entity.getId()).get();
        // This writes back the same id the row was loaded by, so the save stays an update of that
        // row.
        content.setId(entity.getId()); 
        content.setCompanyId(entity.getCompanyId()); 
        content.setPodAreaId(entity.getPodAreaId()); 
                
        dao.save(content);
    }

    @Override
    public Page<BpContractorActivitiesScopeListBean> findByPage(Pageable page, BpContractorActivitiesScopeListBean.Search condition) {
        Predicate where = prepareListSearchCondition(condition);
        // A null predicate selects the unfiltered findAll(page). The condition builder below
        // returns null for any input, so every call pages the whole table.
        Page<BpContractorActivitiesScope> data = (where==null)?dao.findAll(page):dao.findAll(where, page);
        // The anonymous converter maps each entity to a list bean holding id, company id and area
        // id.
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpContractorActivitiesScopeListBean, BpContractorActivitiesScope>(){
            @Override
            public BpContractorActivitiesScopeListBean convert(BpContractorActivitiesScope scope) {
                BpContractorActivitiesScopeListBean bean = new BpContractorActivitiesScopeListBean();
                bean.setId(scope.getId());
                bean.setCompanyId(scope.getCompanyId());
                bean.setPodAreaId(scope.getPodAreaId());
                return bean;
            }

        });
    }

    private Predicate prepareListSearchCondition(BpContractorActivitiesScopeListBean.Search condition) {
        return null;
    }

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The check runs before deleteById, so a BusinessRestrictionsException thrown from it
        // stops the call before any row is removed.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    @Override
    public BpContractorActivitiesScope findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public BpContractorActivitiesScopeDetailBean getById(Long id) {
        // Going through findById means a missing id throws before any bean is built.
        BpContractorActivitiesScope entity = this.findById(id);
        BpContractorActivitiesScopeDetailBean bean = new BpContractorActivitiesScopeDetailBean();
                bean.setId(entity.getId());
        bean.setCompanyId(entity.getCompanyId());
        bean.setPodAreaId(entity.getPodAreaId());
        return bean;
    }
    

}
