/*
 * Manages target-responsibility records and keeps to-do rows in the task list in step with each
 * one. add and update save a record in TO_BE_AUDITED and write a task for its person in charge,
 * keyed by the record id. changeStateByAudit then moves the record through AUDIT_WAIT to
 * AUDIT_PASS or AUDIT_FAILED, and changeStateByAssessment moves AUDIT_PASS to EXAM_PASS or
 * EXAM_FAILED. Each of these transitions rewrites the state, detail and handler fields of all task
 * rows whose dataId equals the record id. The list and detail views turn stored user, department
 * and attachment ids into names with one lookup per id.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpTargetResponsibilityDetailBean;
import com.altetor.wwyt.bp.bean.BpTargetResponsibilityEditBean;
import com.altetor.wwyt.bp.bean.BpTargetResponsibilityListBean;
import com.altetor.wwyt.bp.entity.BpTargetResponsibility;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.entity.dsl.QBpTargetResponsibility;
import com.altetor.wwyt.bp.enums.TargetResponsibilityTypes;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpTargetResponsibilityDao;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpTargetResponsibilityService;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseAttachmentRepoDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * The class-level transaction puts a record save and its task-row writes from one public call into
 * the same transaction.
 */
@Service
@Transactional
public class BpTargetResponsibilityServiceImpl implements BpTargetResponsibilityService {
    /**
     * Used only for its findById, which returns the task rows whose dataId is a given record id as
     * a new modifiable list.
     */
    @Autowired
    private BpTaskListService taskListService;
    @Autowired
    private BpTaskListDao taskListDao;
    @Autowired
    private BpTargetResponsibilityDao dao;
    /**
     * Supplies the generated number stored in num when a record is added; update keeps the
     * existing number.
     */
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    /**
     * Read by getById, which builds the attachment bean itself from the stored row, while
     * findByPage asks baseAttachmentRepositoryService instead.
     */
    @Autowired
    private BaseAttachmentRepoDao attachmentRepositoryDao;
    @Autowired
    private BaseAttachmentRepositoryService baseAttachmentRepositoryService;
    /**
     * Resolves person-in-charge, marker, audit and examine user ids to real names in both views.
     */
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BpDepartDao bpDepartDao;

    /**
     * Builds a new record from the edit bean without copying any id, audit or examine fields, and
     * starts it in TO_BE_AUDITED with a freshly generated number.
     */
    @Override
    public BpTargetResponsibility add(BpTargetResponsibilityEditBean entity) throws Exception {
        BpTargetResponsibility content = new BpTargetResponsibility();
        content.setGoalName(entity.getGoalName());
        content.setNum(bizCodeGeneratorFacade.mubiaozeren());
        content.setPersonInChargeId(entity.getPersonInChargeId());
        content.setDepartmentId(entity.getDepartmentId());
        content.setPlanMakeYear(entity.getPlanMakeYear());
        content.setContent(entity.getContent());
        content.setRemark(entity.getRemark());
        content.setMarkerId(entity.getMarkerId());
        content.setMarkTime(entity.getMarkTime());
        content.setAttachmentId(entity.getAttachmentId());
        content.setStatus(TargetResponsibilityTypes.TO_BE_AUDITED.getId());
        // The record is saved first so that its generated id exists before the task row refers to
        // it as dataId.
        BpTargetResponsibility save = dao.save(content);
        saveTaskList("目标责任制定",save);
        return save;
    }

    /**
     * Creates one task row that points at the record through dataId and is assigned to its person
     * in charge. State, detail and handler fields are not set here; the audit step fills them in.
     * The task service's findByPage lists only rows whose state is non-null and not 2.
     */
    private void saveTaskList(String module,BpTargetResponsibility save) {
        BpTaskList bpTaskList = new BpTaskList();
        bpTaskList.setDataId(save.getId());
        bpTaskList.setUserId(save.getPersonInChargeId());
        bpTaskList.setModule(module);
        taskListDao.save(bpTaskList);
    }

    /**
     * Overwrites the editable fields of an existing record but keeps its generated num; the
     * examine user, time and remark are left as they were.
     */
    @Override
    public void update(BpTargetResponsibilityEditBean entity) throws Exception {
        BpTargetResponsibility content = dao.findById(entity.getId()).get();
        if (content != null) {
            content.setGoalName(entity.getGoalName());
            content.setPersonInChargeId(entity.getPersonInChargeId());
            content.setDepartmentId(entity.getDepartmentId());
            content.setPlanMakeYear(entity.getPlanMakeYear());
            content.setContent(entity.getContent());
            content.setRemark(entity.getRemark());
            content.setMarkerId(entity.getMarkerId());
            content.setMarkTime(entity.getMarkTime());
            content.setAttachmentId(entity.getAttachmentId());
            /**
             * 修改后，重新设置为待审核，并且审核字段置空
             */
            content.setStatus(TargetResponsibilityTypes.TO_BE_AUDITED.getId());
            content.setAuditUserId(null);
            content.setAuditTime(null);
            content.setAuditRemark(null);
            BpTargetResponsibility save = dao.save(content);
            // Editing replaces earlier tasks for the same record with one task for the current
            // person in charge. Tasks of other modules may carry the same dataId, so only this
            // module's tasks are removed.
            List<BpTaskList> oldTasks = taskListService.findById(save.getId());
            if (oldTasks != null) {
                // The module text tested here must stay identical to the one saveTaskList
                // receives, or the old task would remain next to the new one. The list can be
                // pruned in place because taskListService.findById returns a new ArrayList.
                oldTasks.removeIf(task -> !"目标责任制定".equals(task.getModule()));
                taskListDao.deleteAll(oldTasks);
            }
            // The fresh task goes to the person in charge named in this edit, so changing the
            // responsible user moves the to-do to that user.
            saveTaskList("目标责任制定",save);
        }
    }

    /**
     * Pages records with the highest id first and turns each into a list bean. Every non-null id
     * on a row costs one extra lookup: with person in charge, department, marker, auditor,
     * examiner and attachment all set, a page of 20 rows issues 20 × 6 = 120 lookups besides the
     * page query.
     */
    @Override
    public Page<BpTargetResponsibilityListBean> findByPage(Pageable page, BpTargetResponsibilityListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        page = PageDataUtils.addOrderByDesc(page, "id");
        // A null predicate means no search field was filled, so the unfiltered findAll is used.
        Page<BpTargetResponsibility> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpTargetResponsibilityListBean, BpTargetResponsibility>() {
            @Override
            public BpTargetResponsibilityListBean convert(BpTargetResponsibility f) {
                BpTargetResponsibilityListBean bean = new BpTargetResponsibilityListBean();
                bean.setId(f.getId());
                bean.setGoalName(f.getGoalName());
                bean.setNum(f.getNum());
                bean.setPersonInChargeId(f.getPersonInChargeId());
                if (f.getPersonInChargeId() != null) {//责任人ID
                    // Optional.get throws NoSuchElementException if the referenced user row does
                    // not exist, which fails the whole page.
                    bean.setPersonInCharge(baseUserDao.findById(f.getPersonInChargeId()).get().getRealName());
                }
                bean.setDepartmentId(f.getDepartmentId());
                if (f.getDepartmentId() != null) {//部门ID
                    bean.setDepartment(bpDepartDao.findById(f.getDepartmentId()).get().getName());
                }
                bean.setPlanMakeYear(f.getPlanMakeYear());
                bean.setContent(f.getContent());
                bean.setRemark(f.getRemark());
                bean.setMarkerId(f.getMarkerId());
                if (f.getMarkerId() != null) {//制定人
                    bean.setMarker(baseUserDao.findById(f.getMarkerId()).get().getRealName());
                }
                if (f.getMarkTime() != null) {//制定时间
                    bean.setMarkTime(SimpleDateFormatCache.getYmdhms().format(f.getMarkTime()));
                }
                if (f.getAttachmentId() != null) {//附件列表
                    BaseAttachmentBean attachment = baseAttachmentRepositoryService.findByIdIntoBean(f.getAttachmentId());
                    bean.setBaseAttachmentBean(attachment);
                }
                // The two assessment outcomes get fixed labels here, and every other known status
                // shows its enum name. A status id that findByID does not match leaves the status
                // empty. getById uses the enum name for all statuses, so the two views can label
                // the same record differently.
                TargetResponsibilityTypes status = TargetResponsibilityTypes.findByID(f.getStatus());
                if(status ==  TargetResponsibilityTypes.EXAM_FAILED){
                    bean.setStatus("考核未通过");
                }else if(status ==  TargetResponsibilityTypes.EXAM_PASS){
                    bean.setStatus("考核通过");
                }else if(status != null){
                    bean.setStatus(status.getName());
                }
                bean.setAuditUserId(f.getAuditUserId());
                if (f.getAuditUserId() != null) {
                    bean.setAuditUserName(baseUserDao.findById(f.getAuditUserId()).get().getRealName());
                }
                if (f.getAuditTime() != null) {
                    bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(f.getAuditTime()));
                }
                bean.setAuditRemark(f.getAuditRemark());
                if (f.getExamineTime() != null) {
                    bean.setExamineTime(SimpleDateFormatCache.getYmdhms().format(f.getExamineTime()));
                }
                bean.setExamineUserId(f.getExamineUserId());
                if (f.getExamineUserId() != null) {
                    bean.setExamineUserName(baseUserDao.findById(f.getExamineUserId()).get().getRealName());
                }
                bean.setExamineRemark(f.getExamineRemark());
                return bean;
            }
        });
    }

    /**
     * Joins the filled search fields with AND. ExpressionUtils.and returns the other operand when
     * one side is null, so the first condition found becomes the whole predicate.
     */
    private Predicate prepareListSearchCondition(BpTargetResponsibilityListBean.Search condition) {
        QBpTargetResponsibility q = QBpTargetResponsibility.bpTargetResponsibility;
        Predicate predicate = null;
        if (condition.getGoalName() != null) {//目标名称
            predicate = q.goalName.contains(condition.getGoalName());
        }
        if (condition.getPlanMakeYear() != null) {//制定年度
            predicate = ExpressionUtils.and(predicate, q.planMakeYear.eq(condition.getPlanMakeYear()));
        }
        if(condition.getStatus()!=null){
            // Status arrives as comma-separated status names, not ids. Each name is mapped to its
            // id through findByName, so "X,Y" becomes an IN over two ids. Parts are not trimmed,
            // so "X, Y" passes " Y" to findByName.
            String[] stateStr = condition.getStatus().split(",");//状态
            List<Integer> ids  = new ArrayList<>();
            for(int i = 0;i<stateStr.length;i++){
                ids.add(TargetResponsibilityTypes.findByName(stateStr[i]).getId());
            }
            BooleanExpression in = q.status.in(ids);
            predicate = predicate == null ? in : ExpressionUtils.and(predicate, in);
        }
        return predicate;
    }

    /**
     * Removes only the record row; task rows whose dataId points at it are not touched by this
     * method.
     */
    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    /**
     * Optional.get throws NoSuchElementException when no record has this id, so callers get an
     * exception rather than null.
     */
    @Override
    public BpTargetResponsibility findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * Uses the same name lookups as findByPage, but builds the attachment bean directly from the
     * repository row and shows every status by its enum name.
     */
    @Override
    public BpTargetResponsibilityDetailBean getById(Long id) {
        BpTargetResponsibility entity = findById(id);
        BpTargetResponsibilityDetailBean bean = new BpTargetResponsibilityDetailBean();
        bean.setId(entity.getId());
        bean.setGoalName(entity.getGoalName());
        bean.setNum(entity.getNum());
        bean.setPersonInChargeId(entity.getPersonInChargeId());
            if(entity.getPersonInChargeId()!=null){
                bean.setPersonInCharge(baseUserDao.findById(entity.getPersonInChargeId()).get().getRealName());
            }
        bean.setDepartmentId(entity.getDepartmentId());
            if(entity.getDepartmentId()!=null){
                bean.setDepartment(bpDepartDao.findById(entity.getDepartmentId()).get().getName());
            }
        bean.setPlanMakeYear(entity.getPlanMakeYear());
        bean.setContent(entity.getContent());
        bean.setRemark(entity.getRemark());
        bean.setMarkerId(entity.getMarkerId());
            if(entity.getMarkerId()!=null){
                bean.setMarker(baseUserDao.findById(entity.getMarkerId()).get().getRealName());
            }
            if(entity.getMarkTime()!=null){
                bean.setMarkTime(SimpleDateFormatCache.getYmdhms().format(entity.getMarkTime()));
            }

        if (entity.getAttachmentId() != null) {
            BaseAttachmentRepo baseAttachmentRepo = attachmentRepositoryDao.findById(entity.getAttachmentId()).get();
            BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
            baseAttachmentBean.setId(baseAttachmentRepo.getId());
            baseAttachmentBean.setName(baseAttachmentRepo.getFileName());
            // The stored path is passed on unchanged as the download URL; only id, file name and
            // path are filled.
            baseAttachmentBean.setDownloadUrl(baseAttachmentRepo.getPath());
            bean.setBaseAttachmentBean(baseAttachmentBean);
        }
        bean.setStatus(TargetResponsibilityTypes.findByID(entity.getStatus()).getName());
        bean.setAuditUserId(entity.getAuditUserId());
        if (entity.getAuditUserId() != null) {
            bean.setAuditUserName(baseUserDao.findById(entity.getAuditUserId()).get().getRealName());
        }
        if (entity.getAuditTime() != null) {
            bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(entity.getAuditTime()));
        }
        bean.setAuditRemark(entity.getAuditRemark());
        if (entity.getExamineTime() != null) {
            bean.setExamineTime(SimpleDateFormatCache.getYmdhms().format(entity.getExamineTime()));
        }
        bean.setExamineUserId(entity.getExamineUserId());
        if (entity.getExamineUserId() != null) {
            bean.setExamineUserName(baseUserDao.findById(entity.getExamineUserId()).get().getRealName());
        }
        bean.setExamineRemark(entity.getExamineRemark());
        return bean;
    }

    /**
     * 审核修改状态
     */
    @Override
    public void changeStateByAudit(Long id, Boolean isPass, String auditRemark) {
        // Handles the audit half of the lifecycle in two calls. From TO_BE_AUDITED or AUDIT_FAILED
        // the call only submits: the record goes to AUDIT_WAIT and isPass and auditRemark are not
        // used. From AUDIT_WAIT, isPass chooses AUDIT_PASS or AUDIT_FAILED, and the current user,
        // time and remark are recorded. Any other status returns without saving. For example, a
        // new record needs one call to reach AUDIT_WAIT and a second call with isPass true to
        // reach AUDIT_PASS.
        BpTargetResponsibility content = dao.findById(id).get();
        if (content != null) {
            if(!(content.getStatus()==TargetResponsibilityTypes.TO_BE_AUDITED.getId()||content.getStatus()==TargetResponsibilityTypes.AUDIT_FAILED.getId())){
                // Records that already passed audit or were assessed are left untouched, because
                // the final save is skipped.
                if(!(content.getStatus()==TargetResponsibilityTypes.AUDIT_WAIT.getId())){
                    return;
                }else{
                    if(isPass){//审核通过
                        content.setAuditUserId(Context.getCurrentUserId());
                        content.setAuditRemark(auditRemark);
                        content.setAuditTime(new Date());
                        content.setStatus(TargetResponsibilityTypes.AUDIT_PASS.getId());

                        // Task state 1 is the second open state that the task service's findByPage
                        // labels, so the task stays visible for the assessment step.
                        List<BpTaskList> tasks = taskListService.findById(content.getId());
                        if(tasks!=null){
                            for (BpTaskList bpTaskList : tasks) {
                                bpTaskList.setState(1);
                                bpTaskList.setDetail("目标责任考核");
                                bpTaskList.setHandleRemark("目标责任考核");
                                bpTaskList.setHandleTime(new Date());
                                bpTaskList.setHandleUserId(Context.getCurrentUserId());
                                taskListDao.save(bpTaskList);
                            }
                        }
                    }else{//审核不通过
                        content.setAuditUserId(Context.getCurrentUserId());
                        content.setAuditRemark(auditRemark);
                        content.setAuditTime(new Date());
                        content.setStatus(TargetResponsibilityTypes.AUDIT_FAILED.getId());
                        List<BpTaskList> tasks = taskListService.findById(content.getId());
                        if(tasks!=null){
                            for (BpTaskList bpTaskList : tasks) {
                                // State 2 closes the task: the task service's findByPage filters
                                // state 2 out, so after a failed audit the to-do no longer appears
                                // there.
                                bpTaskList.setState(2);
                                bpTaskList.setDetail("完成");
                                bpTaskList.setHandleRemark("目标责任审核不通过");
                                bpTaskList.setHandleTime(new Date());
                                bpTaskList.setHandleUserId(Context.getCurrentUserId());
                                taskListDao.save(bpTaskList);
                            }
                        }
                    }
                }
            }else{
                // Submitting reopens every task of the record with state 0, the first labelled
                // open state, and the handler fields record who submitted.
                content.setStatus(TargetResponsibilityTypes.AUDIT_WAIT.getId());
                List<BpTaskList> tasks = taskListService.findById(content.getId());
                if(tasks!=null){
                    for (BpTaskList bpTaskList : tasks) {
                        bpTaskList.setState(0);
                        bpTaskList.setDetail("目标责任审核");
                        bpTaskList.setHandleRemark("目标责任申请");
                        bpTaskList.setHandleTime(new Date());
                        bpTaskList.setHandleUserId(Context.getCurrentUserId());
                        taskListDao.save(bpTaskList);
                    }
                }
            }
            dao.save(content);
        }
    }

    /**
     * 考核修改状态
     */
    @Override
    public void changeStateByAssessment(Long id, Boolean isPass, String examineRemark) {
        // Assessment proceeds only after a passed audit; a record in any other status returns
        // before the save. Both outcomes record the current user and time and close every task of
        // the record with state 2. Only the handleRemark text and the final EXAM_PASS or
        // EXAM_FAILED status tell them apart.
        BpTargetResponsibility content = dao.findById(id).get();
        if (content != null) {
            content.setExamineRemark(examineRemark);
            if(!(content.getStatus()==TargetResponsibilityTypes.AUDIT_PASS.getId())){
                return;
            }else{
                // A null isPass skips both branches but still saves the remark. Assessment writes
                // its user, time and remark into the examine fields.
                if(isPass != null&&isPass){//验证通过
                    content.setExamineUserId(Context.getCurrentUserId());
                    content.setExamineRemark(examineRemark);
                    content.setExamineTime(new Date());
                    content.setStatus(TargetResponsibilityTypes.EXAM_PASS.getId());
                    List<BpTaskList> tasks = taskListService.findById(content.getId());
                    if(tasks!=null){
                        for (BpTaskList bpTaskList : tasks) {
                            bpTaskList.setState(2);
                            bpTaskList.setDetail("完成");
                            bpTaskList.setHandleRemark("目标责任考核通过");
                            bpTaskList.setHandleTime(new Date());
                            bpTaskList.setHandleUserId(Context.getCurrentUserId());
                            taskListDao.save(bpTaskList);
                        }
                    }
                }else if(isPass !=null){//验证不通过
                    content.setExamineUserId(Context.getCurrentUserId());
                    content.setExamineRemark(examineRemark);
                    content.setExamineTime(new Date());
                    content.setStatus(TargetResponsibilityTypes.EXAM_FAILED.getId());
                    List<BpTaskList> tasks = taskListService.findById(content.getId());
                    if(tasks!=null){
                        for (BpTaskList bpTaskList : tasks) {
                            bpTaskList.setState(2);
                            bpTaskList.setDetail("完成");
                            bpTaskList.setHandleRemark("目标责任考核未通过");
                            bpTaskList.setHandleTime(new Date());
                            bpTaskList.setHandleUserId(Context.getCurrentUserId());
                            taskListDao.save(bpTaskList);
                        }
                    }
                }
            }
            dao.save(content);
        }
    }

    /**
     * Returns the repository's plan-year query result unchanged, with no search or paging.
     */
    @Override
    public List<String> findByTime() {
        return dao.findMakeYears();
    }
}
