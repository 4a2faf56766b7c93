/*
 * Stores and lists emergency training drill records, copying fields between the edit and list
 * beans and the BpEmergencyTrainingDrill entity. add and update check the drill time range and
 * join the bean's attachment list into one comma-separated id string. findByPage builds an
 * optional QueryDSL predicate, pages the entities, and turns each row back into a list bean,
 * looking up the plan name, department name and each attachment one by one. The class-level
 * transaction covers every public method, so a runtime exception such as a failed time assertion
 * rolls the write back.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpEmergencyTrainingDrillEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyTrainingDrillListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyTrainingDrill;
import com.altetor.wwyt.bp.entity.dsl.QBpEmergencyTrainingDrill;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpEmergencyContingencyPlanDao;
import com.altetor.wwyt.bp.repository.BpEmergencyTrainingDrillDao;
import com.altetor.wwyt.bp.service.BpEmergencyTrainingDrillService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseImageRespositoryDao;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 演练实现类
 */
@Service
@Transactional
public class BpEmergencyTrainingDrillServiceImpl implements BpEmergencyTrainingDrillService {

    /**
     * Repository for the drill entity; findByPage uses both its plain paging query and its
     * predicate query.
     */
    @Autowired
    private BpEmergencyTrainingDrillDao dao;


    /** 业务代码生成门面  */
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Used only to resolve a plan name for each listed row from the stored planId.
     */
    @Autowired
    private BpEmergencyContingencyPlanDao bpEmergencyContingencyPlanDao;

    /**
     * Used only to resolve a department name for each listed row from the stored departId.
     */
    @Autowired
    private BpDepartDao bpDepartDao;

    @Autowired
    private BaseImageRespositoryDao baseImageRespositoryDao;

    /**
     * Turns each stored attachment id back into a BaseAttachmentBean when rows are listed.
     */
    @Autowired
    private BaseAttachmentRepositoryService attachmentService;

    /** 服务域名 */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * Creates a new drill and returns the entity handed back by the repository save; the code
     * comes from the generator, not from the bean.
     */
    @Override
    public BpEmergencyTrainingDrill add(BpEmergencyTrainingDrillEditBean entity) throws Exception {

        BpEmergencyTrainingDrill content = new BpEmergencyTrainingDrill();
        content.setName(entity.getName());
        // A fresh business code is drawn on every add; update never sets the code, so this value
        // survives edits.
        content.setCode(bizCodeGeneratorFacade.peixunyanlian());
        content.setPlanId(entity.getPlanId());
        content.setDrillAddress(entity.getDrillAddress());
        content.setDepartId(entity.getDepartId());
        content.setCommander(entity.getCommander());
        // The order check runs only when both times are given, so a record with one or both times
        // missing is saved as is. Equal start and end fail because after() is strict, and Shiro's
        // Assert throws IllegalArgumentException with the message.
        if(entity.getDrillTimeStart() != null && entity.getDrillTimeEnd() != null){
            Assert.isTrue(entity.getDrillTimeEnd().after(entity.getDrillTimeStart()), "演练结束时间必须大于开始时间");
        }
        content.setDrillTimeStart(entity.getDrillTimeStart());
        content.setDrillTimeEnd(entity.getDrillTimeEnd());
        content.setPartakeDetail(entity.getPartakeDetail());
        content.setActualDrillPart(entity.getActualDrillPart());
        content.setPreparationTrainCase(entity.getPreparationTrainCase());
        content.setDrillProcessDesc(entity.getDrillProcessDesc());
        content.setIssuesDesc(entity.getIssuesDesc());
        content.setMendMeasure(entity.getMendMeasure());
        content.setPlanUpdateContent(entity.getPlanUpdateContent());


        // A null or empty attachment list leaves attachmentId unset. For ids 5 and 9 the loop
        // builds "5,9,", and the trailing comma is then removed to give "5,9".
        if (entity.getAttachments() != null && entity.getAttachments().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (BaseAttachmentBean bp : entity.getAttachments()) {
                sb.append(bp.getId()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            content.setAttachmentId(sb.toString());
        }
        return dao.save(content);
    }

    /**
     * Overwrites the editable fields of an existing drill; an unknown id is silently ignored and
     * nothing is saved.
     */
    @Override
    public void update(BpEmergencyTrainingDrillEditBean entity) throws Exception {
        BpEmergencyTrainingDrill content = dao.findById(entity.getId()).orElse(null);
        if (content != null) {
            content.setId(entity.getId());
            content.setName(entity.getName());
            content.setPlanId(entity.getPlanId());
            content.setDrillAddress(entity.getDrillAddress());
            content.setDepartId(entity.getDepartId());
            content.setCommander(entity.getCommander());
            // Same time-range rule as add. A failure throws before save, and the transaction rolls
            // back the changes already made to the loaded entity.
            if(entity.getDrillTimeStart() != null && entity.getDrillTimeEnd() != null){
                Assert.isTrue(entity.getDrillTimeEnd().after(entity.getDrillTimeStart()), "演练结束时间必须大于开始时间");
            }
            content.setDrillTimeStart(entity.getDrillTimeStart());
            content.setDrillTimeEnd(entity.getDrillTimeEnd());
            content.setPartakeDetail(entity.getPartakeDetail());
            content.setActualDrillPart(entity.getActualDrillPart());
            content.setPreparationTrainCase(entity.getPreparationTrainCase());
            content.setDrillProcessDesc(entity.getDrillProcessDesc());
            content.setIssuesDesc(entity.getIssuesDesc());
            content.setMendMeasure(entity.getMendMeasure());
            content.setPlanUpdateContent(entity.getPlanUpdateContent());

            // A null or empty list keeps the attachment ids already stored rather than clearing
            // them.
            if (entity.getAttachments() != null && entity.getAttachments().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (BaseAttachmentBean bp : entity.getAttachments()) {
                    sb.append(bp.getId()).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                content.setAttachmentId(sb.toString());
            }
            dao.save(content);
        }
    }

    /**
     * Returns one page of list beans filtered by the search condition, with extra lookups per row
     * for plan name, department name and attachments.
     */
    @Override
    public Page<BpEmergencyTrainingDrillListBean> findByPage(Pageable page, BpEmergencyTrainingDrillListBean.Search condition) throws ParseException {
        Predicate predicate = prepareListSearchCondition(condition);

        // Passes the page request through PageDataUtils with the id column so the listing is
        // ordered by id descending.
        page = PageDataUtils.addOrderByDesc(page, "id");

        // A null predicate means no filter was set, so the unfiltered paging query is used.
        Page<BpEmergencyTrainingDrill> data = (predicate == null) ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpEmergencyTrainingDrillListBean, BpEmergencyTrainingDrill>() {

            @Override
            public BpEmergencyTrainingDrillListBean convert(BpEmergencyTrainingDrill f) {
                BpEmergencyTrainingDrillListBean bean = new BpEmergencyTrainingDrillListBean();
                bean.setId(f.getId());
                bean.setName(f.getName());
                bean.setCode(f.getCode());
                bean.setPlanId(f.getPlanId());
                // These lookups run once per row on the page, so the page size sets how many extra
                // queries are made.
                bean.setPlanName(bpEmergencyContingencyPlanDao.findPlanNameById(f.getPlanId()));
                bean.setDrillAddress(f.getDrillAddress());
                bean.setDepartId(f.getDepartId());
                bean.setDepartName(bpDepartDao.findDepartNameById(f.getDepartId()));
                bean.setCommander(f.getCommander());
                // Times are formatted to strings only when present; a null time leaves the bean
                // field unset.
                if(f.getDrillTimeStart()!=null){
                    bean.setDrillTimeStart(SimpleDateFormatCache.getYmdhms().format(f.getDrillTimeStart()));
                }
                if(f.getDrillTimeEnd()!=null){
                    bean.setDrillTimeEnd(SimpleDateFormatCache.getYmdhms().format(f.getDrillTimeEnd()));
                }
                bean.setPartakeDetail(f.getPartakeDetail());
                bean.setActualDrillPart(f.getActualDrillPart());
                bean.setPreparationTrainCase(f.getPreparationTrainCase());
                bean.setDrillProcessDesc(f.getDrillProcessDesc());
                bean.setIssuesDesc(f.getIssuesDesc());
                bean.setMendMeasure(f.getMendMeasure());
                bean.setPlanUpdateContent(f.getPlanUpdateContent());
                // Reverses the comma join from add and update, so "5,9" gives two attachment
                // lookups; a null or empty string leaves attachments unset.
                if (f.getAttachmentId() != null && !"".equals(f.getAttachmentId())) {
                    String[] ss = f.getAttachmentId().split(",");
                    List<BaseAttachmentBean> list = new ArrayList<>(ss.length);
                    for (String s : ss) {
                        // Blank segments, such as the middle one in "5,,9", are skipped; a
                        // non-numeric segment makes Long.parseLong throw NumberFormatException.
                        if (StringUtils.isNotBlank(s)) {
                            BaseAttachmentBean attachment = attachmentService.findByIdIntoBean(Long.parseLong(s));
                            list.add(attachment);
                        }
                    }
                    bean.setAttachments(list);
                }
                return bean;
            }

        });
    }

    /**
     * 列表搜索条件
     * @return
     * @throws ParseException
     */
    private Predicate prepareListSearchCondition(BpEmergencyTrainingDrillListBean.Search condition) throws ParseException {
        // Joins the optional filters with AND. ExpressionUtils.and returns the other side when one
        // side is null, so the first filter set becomes the predicate, and null is returned when
        // none is set.
        QBpEmergencyTrainingDrill qEmeDrill = QBpEmergencyTrainingDrill.bpEmergencyTrainingDrill;
        Predicate predicate = null;
        // A substring match on the drill name.
        if(condition.getName() != null){
            predicate = qEmeDrill.name.contains(condition.getName());
        }
        // Both bounds are inclusive: a drill matches when it starts at or after the given start
        // and ends at or before the given end.
        if(condition.getDrillTimeStart() != null){
            predicate = ExpressionUtils.and(predicate,qEmeDrill.drillTimeStart.goe(condition.getDrillTimeStart()));
        }
        if(condition.getDrillTimeEnd() != null){
            predicate = ExpressionUtils.and(predicate,qEmeDrill.drillTimeEnd.loe(condition.getDrillTimeEnd()));
        }
        return predicate;
    }

    /**
     * checkBussinessRestrictions runs before deleteById, so any BusinessRestrictionsException it
     * throws stops the delete.
     */
    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    /**
     * 检查是否可以被外部业务删除
     * @param id
     * @throws BusinessRestrictionsException
     */
    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {

    }
    /**
     * Optional.get() throws NoSuchElementException when no drill has this id, instead of returning
     * null.
     */
    @Override
    public BpEmergencyTrainingDrill findById(Long id) {
        return (BpEmergencyTrainingDrill) dao.findById(id).get();
    }
}
