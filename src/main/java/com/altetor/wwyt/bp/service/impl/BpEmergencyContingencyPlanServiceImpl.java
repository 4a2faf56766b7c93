/*
 * Keeps emergency contingency plan records and moves each one through an audit workflow while
 * keeping the matching task-list rows in step. add and update write the plan as waiting to be
 * audited, and each call appends a task row tied to the plan id and its maker. changeState then
 * moves the plan to waiting, and a second call moves it to passed or failed, stamping the audit
 * fields and the task rows. findByPage and getById turn entities into display beans, looking up
 * department, user and attachment data and formatting dates along the way.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanDetailBean;
import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanListBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.entity.dsl.QBpEmergencyContingencyPlan;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpEmergencyContingencyPlanDao;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanService;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseUser;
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

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * The class-level transaction wraps each public method, so in add or update a runtime exception
 * after the plan is saved also rolls back the task row written in the same call.
 */
@Service
@Transactional
public class BpEmergencyContingencyPlanServiceImpl implements BpEmergencyContingencyPlanService {

    @Autowired
    private BpTaskListService taskListService;
    @Autowired
    private BpTaskListDao  taskListDao;
    @Autowired
    private BpEmergencyContingencyPlanDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BaseAttachmentRepoDao attachmentRepositoryDao;
    @Autowired
    private BaseAttachmentRepositoryService attachmentRepositoryService;
    @Autowired
    private BpDepartDao bpDepartDao;
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * @description 增加预案档案
     */
    @Override
    public BpEmergencyContingencyPlan add(BpEmergencyContingencyPlanEditBean entity) throws Exception {
        // Builds a fresh entity from the edit bean instead of saving the bean, so the caller
        // cannot set the code, the state or the audit fields.
        BpEmergencyContingencyPlan content = new BpEmergencyContingencyPlan();
        content.setName(entity.getName());
        // The code comes from the shared business-code generator rather than from the request, so
        // callers cannot choose or collide codes.
        content.setCode(bizCodeGeneratorFacade.yingjiyuan());
        content.setMakeDepartId(entity.getMakeDepartId());
        content.setMakeUserId(entity.getMakeUserId());
        content.setMakeTimeStart(entity.getMakeTimeStart());
        content.setMakeTimeEnd(entity.getMakeTimeEnd());
        content.setApplicationScope(entity.getApplicationScope());
        content.setAccidentRiskAnalysis(entity.getAccidentRiskAnalysis());
        content.setEmergencyMeasures(entity.getEmergencyMeasures());
        content.setAttachmentId(entity.getAttachmentId());
        // Every new plan starts in the to-be-audited state, which is the only state from which
        // changeState can begin the workflow.
        content.setState(RegulationDocumentTypes.TO_BE_AUDITED.getId());
        content.setActLevel(entity.getActLevel());
        content.setActMethod(entity.getActMethod());
        // The plan must be saved first so that its generated id exists before saveTaskList copies
        // it into the task row.
        BpEmergencyContingencyPlan save = dao.save(content);
        saveTaskList("预案编制",save);
        return save;
    }

    /**
     * Each call inserts a new task row with the plan id as dataId and the plan's maker as the
     * owning user, so repeated updates leave one row per call.
     */
    private void saveTaskList(String module,BpEmergencyContingencyPlan save) {
        BpTaskList bpTaskList = new BpTaskList();
        bpTaskList.setDataId(save.getId());
        bpTaskList.setUserId(save.getMakeUserId());
        bpTaskList.setModule(module);
        taskListDao.save(bpTaskList);
    }


    @Override
    public void update(BpEmergencyContingencyPlanEditBean entity) throws Exception {
        // Optional.get throws NoSuchElementException when no plan has this id, so the update fails
        // before any field changes.
        BpEmergencyContingencyPlan content = dao.findById(entity.getId()).get();
        if (entity != null) {
            content.setName(entity.getName());
            content.setMakeDepartId(entity.getMakeDepartId());
            content.setMakeUserId(entity.getMakeUserId());
            content.setMakeTimeStart(entity.getMakeTimeStart());
            content.setMakeTimeEnd(entity.getMakeTimeEnd());
            content.setApplicationScope(entity.getApplicationScope());
            content.setAccidentRiskAnalysis(entity.getAccidentRiskAnalysis());
            content.setEmergencyMeasures(entity.getEmergencyMeasures());
// 如果存在的话再加进去(重新上传)
            if (entity.getAttachmentId() != null) {
                content.setAttachmentId(entity.getAttachmentId());
            }

            // All fields apart from the attachment are overwritten as given, so a null in the bean
            // clears the stored value.
            content.setActLevel(entity.getActLevel());
            content.setActMethod(entity.getActMethod());
// 预案编辑以后根据业务流程状态设为待审批
            content.setState(RegulationDocumentTypes.TO_BE_AUDITED.getId());
// 清空审核信息
            content.setAuditUserId(null);
            content.setAuditTime(null);
            content.setAuditRemark(null);
            // Saving resets the plan to to-be-audited with no audit data, so after a failed audit
            // an edit restarts the workflow; another task row is then added.
            BpEmergencyContingencyPlan save = dao.save(content);
            saveTaskList("预案编制",save);
        }
    }

    @Override
    public Page<BpEmergencyContingencyPlanListBean> findByPage(Pageable page, BpEmergencyContingencyPlanListBean.Search condition) {
        // A null predicate means no search field was set, and the unfiltered findAll is used.
        Predicate predicate = prepareListSearchCondition(condition);
        // Forces a descending sort on id, so the highest ids come first within each page.
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BpEmergencyContingencyPlan> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpEmergencyContingencyPlanListBean, BpEmergencyContingencyPlan>() {
            @Override
            public BpEmergencyContingencyPlanListBean convert(BpEmergencyContingencyPlan f) {
                // Runs once per row, and each row may cost several extra lookups: department,
                // maker name, attachments and auditor.
                BpEmergencyContingencyPlanListBean bean = new BpEmergencyContingencyPlanListBean();
                bean.setId(f.getId());
                bean.setName(f.getName());
                bean.setCode(f.getCode());
                bean.setMakeDepartId(f.getMakeDepartId());
                if(f.getMakeDepartId() != null ){
                    // Optional.get throws when the department id points at a missing row, which
                    // fails the whole page.
                    BpDepart depart = bpDepartDao.findById(f.getMakeDepartId()).get();
                    bean.setMakeDepartName(depart.getName());// 设置部门名字
                }
                if (f.getMakeUserId() != null ){
                    bean.setMakeUserId(f.getMakeUserId());
                    // A missing user name leaves makeUserName unset rather than failing, unlike
                    // the auditor lookup below, which throws when the user is missing.
                    String baseUserNameById = baseUserDao.getBaseUserNameById(f.getMakeUserId());
                    if ( baseUserNameById != null ){
                        bean.setMakeUserName(baseUserNameById);
                    }
                }
                if ( f.getMakeTimeStart() != null ) {
                    // The list shows only the date part of the making period, while getById
                    // formats the same fields with time included.
                    String ymd = SimpleDateFormatCache.getYmd().format(f.getMakeTimeStart());
                    bean.setMakeTimeStart(ymd);
                }
                if ( f.getMakeTimeEnd() != null ){
                    String ymd = SimpleDateFormatCache.getYmd().format(f.getMakeTimeEnd());
                    bean.setMakeTimeEnd(ymd);
                }
                bean.setApplicationScope(f.getApplicationScope());
                bean.setAccidentRiskAnalysis(f.getAccidentRiskAnalysis());
                bean.setEmergencyMeasures(f.getEmergencyMeasures());
                bean.setState(f.getState());
                // The name comes from the state enum's id lookup, so a stored state without a
                // matching enum entry breaks the row conversion.
                bean.setStateName(RegulationDocumentTypes.findByID(f.getState()).getName());
// 查询出附件
                bean.setBaseAttachmentBean(findManyAttachmentByIdGroup(f.getAttachmentId()));

// 审核信息
                if ( f.getAuditUserId() != null ) {
                    bean.setAuditUserId(f.getAuditUserId());
                    // The auditor's real name is read through findById(...).get(), so an auditor
                    // id with no user row throws.
                    bean.setAuditUserName(baseUserDao.findById(f.getAuditUserId()).get().getRealName());
                }
                if ( f.getAuditTime()!= null ) {
                    bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(f.getAuditTime()));
                }

                bean.setActLevel(f.getActLevel());
                bean.setActMethod(f.getActMethod());
                bean.setAuditRemark(f.getAuditRemark());
                return bean;
            }
        });
    }

    /**
     * @description: 由逗号来切分成数组并返回封装后的bean对象
     * @return: java.util.List<com.altetor.wwyt.core.bean.BaseAttachmentBean>
     */
    private List<BaseAttachmentBean> findManyAttachmentByIdGroup(String idGroupString) {

        // The list starts empty and stays empty when the id string is null, so callers always get
        // a list.
        List<BaseAttachmentBean> list = new ArrayList(1);
// 非空判断
        if (idGroupString != null) {
            // Attachment ids are stored as one comma-joined string; for example, "12,,34" yields
            // the pieces "12", "" and "34", and only 12 and 34 are looked up.
            String[] ids = idGroupString.split(",");
            for (String s : ids) {
                if (StringUtils.isNotBlank(s)) {
                    // Long.parseLong throws NumberFormatException on a non-numeric or space-padded
                    // piece such as " 34", which fails the calling conversion.
                    BaseAttachmentBean attachment = attachmentRepositoryService.findByIdIntoBean(Long.parseLong(s));
                    list.add(attachment);
                }
            }
        }
        return list;
    }

    /**
     * @description: 构造查询条件
     * @return: com.querydsl.core.types.Predicate
     */
    private Predicate prepareListSearchCondition(BpEmergencyContingencyPlanListBean.Search condition) {
        // Builds the filter step by step, starting from null and joining each present condition
        // with AND.
        QBpEmergencyContingencyPlan qEmePlan = QBpEmergencyContingencyPlan.bpEmergencyContingencyPlan;
        Predicate predicate = null;
        // The condition object itself must be non-null, since its getters are called directly.
        if ( condition.getName() != null ) {
            // The name match is a contains search: name "fire" becomes the pattern "%fire%".
            predicate = qEmePlan.name.like("%" + condition.getName() + "%");
        }
        if ( condition.getState() != null ) {
            String stateStr = condition.getState();
            // "planAudit" selects plans waiting for audit or failed, and "planArchive" selects
            // passed plans; any other state string adds no filter.
            if ( "planAudit".equals(stateStr) ) {
                BooleanExpression in = qEmePlan.state.in(RegulationDocumentTypes.AUDIT_WAIT.getId(), RegulationDocumentTypes.AUDIT_FAILED.getId());
                // ExpressionUtils.and returns the right side alone when the left is still null, so
                // the first condition added simply becomes the predicate.
                predicate = ExpressionUtils.and(predicate,in);
            } else if ( "planArchive".equals(stateStr) ) {
                BooleanExpression eq = qEmePlan.state.eq(RegulationDocumentTypes.AUDIT_PASS.getId());
                predicate = ExpressionUtils.and(predicate,eq);
            }
        }

        if ( condition.getMakeTimeStart() != null ) {
            // Keeps plans whose making period starts on or after the given start.
            BooleanExpression eq = qEmePlan.makeTimeStart.goe(condition.getMakeTimeStart());
            predicate = ExpressionUtils.and(predicate,eq);
        }
        if ( condition.getMakeTimeEnd() != null ){
            // Keeps plans whose making period ends on or before the given end, so with both bounds
            // set only periods lying inside the range match.
            BooleanExpression eq = qEmePlan.makeTimeEnd.loe(condition.getMakeTimeEnd());
            predicate = ExpressionUtils.and(predicate,eq);
        }
        return predicate;
    }

    /**
     * @return void
     * @description 删除预案档案
     */
    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The check runs before the delete so that a thrown BusinessRestrictionsException leaves
        // the row in place.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    /**
     * @description: 删除前检查
     * @return: void
     */
    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    /**
     * @description: 查询单个数据
     * @return: com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan
     */
    @Override
    public BpEmergencyContingencyPlan findById(Long id) {
        // Optional.get throws NoSuchElementException when no plan has this id; getById relies on
        // this for missing ids.
        return dao.findById(id).get();
    }

    /**
     * @description: 查询封装后的单个数据
     * @return: com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanDetailBean
     */
    @Override
    public BpEmergencyContingencyPlanDetailBean getById(Long id) {
        // Mirrors the list conversion but fills the detail bean, so a change to one mapping
        // usually needs the same change in the other.
        BpEmergencyContingencyPlan entity = findById(id);
        BpEmergencyContingencyPlanDetailBean bean = new BpEmergencyContingencyPlanDetailBean();
        bean.setId(entity.getId());
        bean.setName(entity.getName());
        bean.setCode(entity.getCode());
        bean.setMakeDepartId(entity.getMakeDepartId());
// 设置部门名字
        if ( entity.getMakeDepartId() != null ) {
            BpDepart depart = bpDepartDao.findById((entity.getMakeDepartId())).get();
            bean.setMakeDepartName(depart.getName());
        }
        bean.setMakeUserId(entity.getMakeUserId());
// 根据用户查询中文名
        if ( entity.getMakeUserId() != null ) {
            // Unlike the list view, the maker name here is the user's real name looked up by id,
            // and a missing user row throws.
            bean.setMakeUserName(baseUserDao.findById(entity.getMakeUserId()).get().getRealName());
        }
        if ( entity.getMakeTimeStart() != null ) {
            // The detail view keeps the full date and time of the making period.
            bean.setMakeTimeStart(SimpleDateFormatCache.getYmdhms().format(entity.getMakeTimeStart()));
        }
        if ( entity.getMakeTimeEnd() != null ) {
            bean.setMakeTimeEnd(SimpleDateFormatCache.getYmdhms().format(entity.getMakeTimeEnd()));
        }
        bean.setApplicationScope(entity.getApplicationScope());
        bean.setAccidentRiskAnalysis(entity.getAccidentRiskAnalysis());
        bean.setEmergencyMeasures(entity.getEmergencyMeasures());
        bean.setState(entity.getState());
        bean.setActLevel(entity.getActLevel());
        bean.setActMethod(entity.getActMethod());
        bean.setStateName(RegulationDocumentTypes.findByID(entity.getState()).getName());
// 审核信息
        if ( entity.getAuditUserId() != null ) {
            bean.setAuditUserId(entity.getAuditUserId());
            bean.setAuditUserName(baseUserDao.findById(entity.getAuditUserId()).get().getRealName());
        }
        if ( entity.getAuditTime() != null ) {
            bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(entity.getAuditTime()));
        }

        bean.setAuditRemark(entity.getAuditRemark());
// 查询出附件
        bean.setBaseAttachmentBean(findManyAttachmentByIdGroup(entity.getAttachmentId()));
        return bean;
    }

    @Override
    public void changeState(Long id, Boolean isPass,String auditRemark) {
        // A missing id throws here through Optional.get, before any state check.
        BpEmergencyContingencyPlan content = dao.findById(id).get();
        if (content != null) {
            // First call: a plan in to-be-audited moves to waiting, and isPass and auditRemark are
            // ignored.
            if (content.getState() ==RegulationDocumentTypes.TO_BE_AUDITED.getId()) {
                content.setState(RegulationDocumentTypes.AUDIT_WAIT.getId());

                // Every task row returned for the plan id is marked with handle state 1, the
                // current user and the current time.
                List<BpTaskList> tasks = taskListService.findById(content.getId());
                if (tasks != null) {
                    for (BpTaskList bpTaskList : tasks) {
                        bpTaskList.setState(1);
                        bpTaskList.setDetail("预案评审");
                        bpTaskList.setHandleRemark("预案评审申请");
                        bpTaskList.setHandleTime(new Date());
                        bpTaskList.setHandleUserId(Context.getCurrentUserId());
                        taskListDao.save(bpTaskList);
                    }
                }
            } else {
                // Any state other than waiting, such as passed or failed, returns here without
                // saving, so repeated audit calls change nothing.
                if (content.getState() != RegulationDocumentTypes.AUDIT_WAIT.getId()) {
                    return;
                }
                // A null isPass throws NullPointerException when it is unboxed here.
                if (isPass) {
                    // On pass, the current user, remark and time are recorded as the audit, and
                    // the plan moves to passed, which the planArchive filter selects.
                    content.setAuditUserId(Context.getCurrentUserId());
                    content.setAuditRemark(auditRemark);
                    content.setAuditTime(new Date());
                    content.setState(RegulationDocumentTypes.AUDIT_PASS.getId());
                    List<BpTaskList> tasks = taskListService.findById(content.getId());
                    if (tasks != null) {
                        for (BpTaskList bpTaskList : tasks) {
                            // Task rows get handle state 2 in both the pass and the fail branch,
                            // so the task list records that the audit was handled but not its
                            // outcome.
                            bpTaskList.setState(2);
                            bpTaskList.setDetail("预案评审");
                            bpTaskList.setHandleRemark("预案评审申请");
                            bpTaskList.setHandleTime(new Date());
                            bpTaskList.setHandleUserId(Context.getCurrentUserId());
                            taskListDao.save(bpTaskList);
                        }
                    }
                } else {
// 审核不通过
                    content.setAuditUserId(Context.getCurrentUserId());
                    content.setAuditRemark(auditRemark);
                    content.setAuditTime(new Date());
                    // A failed plan stays visible under the planAudit filter, and only update
                    // returns it to to-be-audited.
                    content.setState(RegulationDocumentTypes.AUDIT_FAILED.getId());
                    List<BpTaskList> tasks = taskListService.findById(content.getId());
                    if (tasks != null) {
                        for (BpTaskList bpTaskList : tasks) {
                            bpTaskList.setState(2);
                            bpTaskList.setDetail("预案评审");
                            bpTaskList.setHandleRemark("预案评审申请");
                            bpTaskList.setHandleTime(new Date());
                            bpTaskList.setHandleUserId(Context.getCurrentUserId());
                            taskListDao.save(bpTaskList);
                        }
                    }
                }
            }
            // One save covers both the first-step and the audit-step changes; the early return
            // above skips it.
            dao.save(content);
        }
    }


}
