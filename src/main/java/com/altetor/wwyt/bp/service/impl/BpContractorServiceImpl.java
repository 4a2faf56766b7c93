/*
 * Stores contractor companies and the activity-scope rows that link a company id to an area id,
 * and turns them into list, detail and option beans. add and update save the contractor first,
 * because its id is written into each scope row they create. The read methods copy entity fields
 * into beans, build an attachment download link from the configured serverUrl, and look up each
 * scope row's area name through the scope DAO. staffCountOption keeps the contractor's headcount
 * and is the only method here that changes it after add sets it to 0. The class is @Transactional,
 * so each public call runs in one transaction that a runtime exception rolls back.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpContractorActivitiesScopeDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorEditBean;
import com.altetor.wwyt.bp.bean.BpContractorListBean;
import com.altetor.wwyt.bp.entity.BpContractor;
import com.altetor.wwyt.bp.entity.BpContractorActivitiesScope;
import com.altetor.wwyt.bp.entity.QBpContractor;
import com.altetor.wwyt.bp.entity.QBpContractorActivitiesScope;
import com.altetor.wwyt.bp.repository.BpContractorActivitiesScopeDao;
import com.altetor.wwyt.bp.repository.BpContractorDao;
import com.altetor.wwyt.bp.service.BpContractorActivitiesScopeService;
import com.altetor.wwyt.bp.service.BpContractorService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseAttachmentRepoDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 外来承包商服务实现类
 * 
 */
@Service
@Transactional
public class BpContractorServiceImpl implements BpContractorService {

    /**
     * Contractor repository. Its generated ids are what the scope rows store as companyId.
     */
    @Autowired
    private BpContractorDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Autowired
    private BpContractorActivitiesScopeDao bpContractorActivitiesScopeDao;

    @Autowired
    private BpContractorActivitiesScopeService bpContractorActivitiesScopeService;

    @Autowired
    private BaseAttachmentRepoDao attachmentRepositoryDao;

    /**
     * Base address placed before "/file/download?id=" in the attachment links returned by
     * findByPage and getById.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * Builds a new contractor from the edit bean, with a code from
     * bizCodeGeneratorFacade.chengbaoshang() and headcount 0, and saves it. It then adds one scope
     * row per id in activScopeIds, a comma-separated string: "3,7" gives two rows, with podAreaId
     * 3 and 7, both pointing at the new contractor. activScopeIds must not be null, because
     * length() is called on it. A token that Long.parseLong rejects throws NumberFormatException,
     * which rolls back the whole call, including the contractor row.
     */
    @Override
    public BpContractor add(BpContractorEditBean entity, String activScopeIds) throws Exception {
        BpContractor content = new BpContractor();
        content.setName(entity.getName());
        content.setCode(bizCodeGeneratorFacade.chengbaoshang());
        content.setCompanyAddress(entity.getCompanyAddress());
        content.setCompanyLegalPerson(entity.getCompanyLegalPerson());
        content.setUnifiedSocialCreditCode(entity.getUnifiedSocialCreditCode());
        content.setCompanyTel(entity.getCompanyTel());
        content.setSecurityLicense(entity.getSecurityLicense());
        content.setSafetyDirector(entity.getSafetyDirector());
        content.setSafetyDirectorTel(entity.getSafetyDirectorTel());
        content.setQualification(entity.getQualification());
        content.setBusinessScope(entity.getBusinessScope());
        content.setAttachmentId(entity.getAttachmentId());
        content.setHeadcount(0);
        // Saved before the scope loop so that content.getId() holds the generated id that each
        // scope row needs.
        dao.save(content);
        // An empty string adds no scope rows and leaves a contractor with no activity scope.
        if (activScopeIds.length() > 0) {
            String[] ids = activScopeIds.split(",");
            for (String tempId : ids) {
                BpContractorActivitiesScope bpContractorActivitiesScope = new BpContractorActivitiesScope();
                bpContractorActivitiesScope.setCompanyId(content.getId());
                bpContractorActivitiesScope.setPodAreaId(Long.parseLong(tempId));
                bpContractorActivitiesScopeDao.save(bpContractorActivitiesScope);
            }
        }

        return content;
    }

    /**
     * Loads the stored contractor, which throws NoSuchElementException when the id does not exist.
     * It overwrites the editable fields but keeps code and headcount as stored, and replaces the
     * attachment only when a new id is sent. It then reconciles the scope rows against
     * activScopeList. Maps carrying "id" name rows to keep. Maps without "id" must carry
     * "podAreaId" and become new rows. Stored rows left in deleteList are removed through the
     * scope service.
     */
    @Override
    public void update(BpContractorEditBean entity, List<Map<String, Object>> activScopeList) throws Exception {
        BpContractor content = dao.findById(entity.getId()).get();
        if (entity != null) {
            content.setId(entity.getId());
            content.setName(entity.getName());
            content.setCompanyAddress(entity.getCompanyAddress());
            content.setCompanyLegalPerson(entity.getCompanyLegalPerson());
            content.setUnifiedSocialCreditCode(entity.getUnifiedSocialCreditCode());
            content.setCompanyTel(entity.getCompanyTel());
            content.setSecurityLicense(entity.getSecurityLicense());
            content.setSafetyDirector(entity.getSafetyDirector());
            content.setSafetyDirectorTel(entity.getSafetyDirectorTel());
            content.setQualification(entity.getQualification());
            content.setBusinessScope(entity.getBusinessScope());

            if (entity.getAttachmentId() != null) {
                content.setAttachmentId(entity.getAttachmentId());
            }
            dao.save(content);

            // An empty list skips reconciliation entirely, so the contractor's existing scope rows
            // are left as they are rather than all deleted.
            if (activScopeList.size() > 0) {
                List<BpContractorActivitiesScope> bpContractorActivitiesScopeList = new ArrayList<>();
                QBpContractorActivitiesScope qBpContractorActivitiesScope = QBpContractorActivitiesScope.bpContractorActivitiesScope;
                Predicate pre = qBpContractorActivitiesScope.companyId.eq(content.getId());
                // Collects every scope row currently stored for this contractor. These are the
                // candidates for deletion.
                bpContractorActivitiesScopeDao.findAll(pre).forEach(e -> {
                    bpContractorActivitiesScopeList.add(e);
                });
                List<BpContractorActivitiesScope> deleteList = bpContractorActivitiesScopeList;

                // Each map either keeps an existing row, identified by its "id" value, or asks for
                // a new row with its "podAreaId" value. New rows are saved at once and are not in
                // the candidate list.
                for(Map<String, Object> tempMap : activScopeList) {
                    if(tempMap.containsKey("id")){
                        // 已有的活动范围保留，从待删除列表中移除
                        Long itemId = Long.parseLong(tempMap.get("id").toString());
                        for(int i = 0; i < bpContractorActivitiesScopeList.size(); i++){
                            if(bpContractorActivitiesScopeList.get(i).getId().equals(itemId)){
                                deleteList.remove(i);
                            }
                        }
                    }else{
                        // 没有Id，表示是新增的
                        BpContractorActivitiesScope bpContractorActivitiesScope = new BpContractorActivitiesScope();
                        bpContractorActivitiesScope.setCompanyId(content.getId());
                        bpContractorActivitiesScope.setPodAreaId(Long.parseLong(tempMap.get("podAreaId").toString()));
                        bpContractorActivitiesScopeDao.save(bpContractorActivitiesScope);
                    }
                }

                // The rows still in the list were not kept by any map, so each is deleted by id
                // through BpContractorActivitiesScopeService rather than through the DAO.
                if(deleteList.size() > 0){
                    for(BpContractorActivitiesScope tempDelete : deleteList){
                        bpContractorActivitiesScopeService.delete(tempDelete.getId());
                    }
                }
            }
        }
    }

    /**
     * Pages through contractors, newest id first, because PageDataUtils adds a descending order on
     * "id". It uses the unfiltered query when no search predicate was built. Each row on the page
     * also triggers one attachment lookup, if it has an attachment, plus one scope query and one
     * area-name query per scope row.
     */
    @Override
    public Page<BpContractorListBean> findByPage(Pageable page, BpContractorListBean.Search condition) {
        Predicate predicate = this.prepareListSearchCondition(condition);
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BpContractor> data;
        if (predicate == null) {
            data = dao.findAll(page);
        } else {
            data = dao.findAll(predicate, page);
        }
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpContractorListBean, BpContractor>() {

            @Override
            public BpContractorListBean convert(BpContractor f) {
                BpContractorListBean bean = new BpContractorListBean();
                bean.setId(f.getId());
                bean.setName(f.getName());
                bean.setCode(f.getCode());
                bean.setCompanyAddress(f.getCompanyAddress());
                bean.setCompanyLegalPerson(f.getCompanyLegalPerson());
                bean.setUnifiedSocialCreditCode(f.getUnifiedSocialCreditCode());
                bean.setCompanyTel(f.getCompanyTel());
                bean.setSecurityLicense(f.getSecurityLicense());
                bean.setSafetyDirector(f.getSafetyDirector());
                bean.setSafetyDirectorTel(f.getSafetyDirectorTel());
                bean.setQualification(f.getQualification());
                bean.setBusinessScope(f.getBusinessScope());

                if (f.getAttachmentId() != null) {
                    // get() throws NoSuchElementException if the stored attachment id has no
                    // matching attachment row, which fails the whole page.
                    BaseAttachmentRepo baseAttachmentRepo = attachmentRepositoryDao.findById(f.getAttachmentId()).get();
                    BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
                    baseAttachmentBean.setId(baseAttachmentRepo.getId());
                    baseAttachmentBean.setName(baseAttachmentRepo.getFileName());
                    // For attachment id 42 the link is serverUrl followed by
                    // "/file/download?id=42".
                    baseAttachmentBean.setDownloadUrl(serverUrl + "/file/download?id=" + baseAttachmentRepo.getId());
                    bean.setBaseAttachmentBean(baseAttachmentBean);
                }

                bean.setHeadcount(f.getHeadcount());

                List<BpContractorActivitiesScopeDetailBean> bpContractorActivitiesScopeList = new ArrayList<>();
                QBpContractorActivitiesScope qBpContractorActivitiesScope = QBpContractorActivitiesScope.bpContractorActivitiesScope;
                Predicate pre = qBpContractorActivitiesScope.companyId.eq(bean.getId());
                bpContractorActivitiesScopeDao.findAll(pre).forEach(e -> {
                    BpContractorActivitiesScopeDetailBean tempScop = new BpContractorActivitiesScopeDetailBean();
                    tempScop.setId(e.getId());
                    tempScop.setCompanyId(e.getCompanyId());
                    tempScop.setPodAreaId(e.getPodAreaId());
                    // The area name comes from a separate getScopeName query for each scope row,
                    // not from the scope entity itself.
                    tempScop.setPodAreaName(bpContractorActivitiesScopeDao.getScopeName(e.getPodAreaId()));
                    bpContractorActivitiesScopeList.add(tempScop);
                });
                bean.setActiveScopeList(bpContractorActivitiesScopeList);

                return bean;
            }
        });
    }

    /**
     * Name is the only filter. A null name returns a null predicate, so every contractor is
     * listed. A name "abc" becomes like "%abc%", a substring match.
     */
    private Predicate prepareListSearchCondition(BpContractorListBean.Search condition) {
        QBpContractor qBpContractor = QBpContractor.bpContractor;
        Predicate predicate = null;
        if (condition.getName() != null) {
            predicate = qBpContractor.name.like("%" + condition.getName() + "%");
        }
        return predicate;
    }

    /**
     * Runs checkBussinessRestrictions, then deletes the contractor row by id. This method does not
     * change the contractor's scope rows or staff.
     */
    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // 先做约束检查
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    /**
     * Returns the contractor or throws NoSuchElementException from Optional.get() when the id is
     * unknown.
     */
    @Override
    public BpContractor findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * Builds the same field, attachment-link and scope-list view as the findByPage converter, but
     * for one contractor, including its headcount. An unknown id throws from findById.
     */
    @Override
    public BpContractorDetailBean getById(Long id) {
        BpContractor entity = this.findById(id);
        BpContractorDetailBean bean = new BpContractorDetailBean();
        bean.setId(entity.getId());
        bean.setName(entity.getName());
        bean.setCode(entity.getCode());
        bean.setCompanyAddress(entity.getCompanyAddress());
        bean.setCompanyLegalPerson(entity.getCompanyLegalPerson());
        bean.setUnifiedSocialCreditCode(entity.getUnifiedSocialCreditCode());
        bean.setCompanyTel(entity.getCompanyTel());
        bean.setSecurityLicense(entity.getSecurityLicense());
        bean.setSafetyDirector(entity.getSafetyDirector());
        bean.setSafetyDirectorTel(entity.getSafetyDirectorTel());
        bean.setQualification(entity.getQualification());
        bean.setBusinessScope(entity.getBusinessScope());

        bean.setHeadcount(entity.getHeadcount());

        if (entity.getAttachmentId() != null) {
            BaseAttachmentRepo baseAttachmentRepo = attachmentRepositoryDao.findById(entity.getAttachmentId()).get();
            BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
            baseAttachmentBean.setId(baseAttachmentRepo.getId());
            baseAttachmentBean.setName(baseAttachmentRepo.getFileName());
            baseAttachmentBean.setDownloadUrl(serverUrl + "/file/download?id=" + baseAttachmentRepo.getId());
            bean.setBaseAttachmentBean(baseAttachmentBean);
        }

        List<BpContractorActivitiesScopeDetailBean> bpContractorActivitiesScopeList = new ArrayList<>();
        QBpContractorActivitiesScope qBpContractorActivitiesScope = QBpContractorActivitiesScope.bpContractorActivitiesScope;
        Predicate pre = qBpContractorActivitiesScope.companyId.eq(bean.getId());
        bpContractorActivitiesScopeDao.findAll(pre).forEach(e -> {
            BpContractorActivitiesScopeDetailBean tempScop = new BpContractorActivitiesScopeDetailBean();
            tempScop.setId(e.getId());
            tempScop.setCompanyId(e.getCompanyId());
            tempScop.setPodAreaId(e.getPodAreaId());
            tempScop.setPodAreaName(bpContractorActivitiesScopeDao.getScopeName(e.getPodAreaId()));
            bpContractorActivitiesScopeList.add(tempScop);
        });
        bean.setActiveScopeList(bpContractorActivitiesScopeList);
        return bean;
    }

    @Override
    public void staffCountOption(Long id, boolean isUp) {
        BpContractor content = dao.findById(id).get();
        if (content != null) {
            int tempCount = content.getHeadcount();
            if (isUp) {
                tempCount++;
                content.setHeadcount(tempCount);
            } else {
                tempCount--;
                content.setHeadcount(tempCount);
            }
            dao.save(content);
        }
    }

    /**
     * Returns the area list straight from the scope DAO's getPodAreaList query.
     */
    @Override
    public List<Map<String, Object>> getPodAreaList() {
        return bpContractorActivitiesScopeDao.getPodAreaList();
    }

    /**
     * Builds an option list of every contractor, newest id first, one map per contractor: id 9
     * named "X" becomes {"value": 9, "label": "X"}.
     */
    @Override
    public List<Map<String, Object>> findAll() {
        List<BpContractor> all = dao.findAll(Sort.by(Sort.Order.desc("id")));
        List<Map<String,Object>> allList = new ArrayList<>();
        for(BpContractor temp : all){
            Map<String,Object> bean = new HashMap<>();
            bean.put("value",temp.getId());
            bean.put("label",temp.getName());
            allList.add(bean);
        }
        return allList;
    }
}
