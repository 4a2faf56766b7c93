/*
 * Serves the workflow endpoints for safety work certificates: listing for review and acceptance,
 * submitting, reviewing, accepting and deleting. The state codes in the comments are 0 not
 * submitted, 1 pending review, 2 in work and 3 rejected, while checkState uses 1 for accepted and
 * 2 for not accepted. applyForAudit moves state 0, 3 or null to 1, audit moves 1 to 2 or 3, and
 * check records acceptance on state 2. Each transition saves the certificate through the DAO,
 * updates any linked JHA risk evaluation and rewrites the task-center items found by the
 * certificate id.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpWorkSafetyAuditListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyAuditListSearchBean;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCert;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertDao;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.bp.service.BpWorkSafetyAuditService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.risk.service.RiskEvaluationRepoService;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 安全作业:审核,验收
 * BpWorkSafetyAuditController
 */
@RestController
@RequestMapping("/bp/work-safety-audit")
public class BpWorkSafetyAuditController {

    /**
     * Used only in catch blocks to record failures.
     */
    private static final Logger logger = LoggerFactory.getLogger(BpWorkSafetyAuditController.class);

    @Autowired
    private BpWorkSafetyAuditService bpWorkSafetyAuditService;

    /**
     * Certificates and task lists are both looked up through services but saved through the DAOs.
     */
    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;
    @Autowired
    private BpWorkSafetyCertDao bpWorkSafetyCertDao;
    @Autowired
    private BpTaskListService taskListService;
    @Autowired
    private BpTaskListDao taskListDao;
    /**
     * Receives the status changes of the JHA evaluation linked to a certificate.
     */
    @Autowired
    private RiskEvaluationRepoService riskEvaluationRepoService;


    /**
     * Lists certificates for review; check-page does the same through findByPageCheck for
     * acceptance. Both first pass the pageable through PageDataUtils.addOrderByDesc with "id".
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpWorkSafetyAuditListSearchBean condition) {
        try {
            page = PageDataUtils.addOrderByDesc(page, "id");
            Page<BpWorkSafetyAuditListBean> data = bpWorkSafetyAuditService.findByPage(page, condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("check-page")
    public Object checkPage(Pageable page, BpWorkSafetyAuditListSearchBean condition) {
        try {
            page = PageDataUtils.addOrderByDesc(page, "id");
            Page<BpWorkSafetyAuditListBean> data = bpWorkSafetyAuditService.findByPageCheck(page, condition);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * Deletion goes through the audit service, not the certificate service.
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpWorkSafetyAuditService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    @RequestMapping("audit")
    @Transactional
    public Object audit(@NotNull(field = "ID") Long id, @NotNull(field = "类型") String type, @NotNull(field = "状态") String state, String msg) {

        try {
            // An unknown code gives null, and Assert.notNull then throws, which ends in the catch
            // with the assertion text in the message. Apart from this check the work type is not
            // used.
            SafetyWorkTypes workTypes = SafetyWorkTypes.findByCode(type);
            Assert.notNull(workTypes, "不正确的任务类型");
            // A certificate with a null state throws on intValue and also ends in the catch.
            BpWorkSafetyCert audit = bpWorkSafetyCertService.findById(id);
            // 仅待审核(1)状态可以审核
            if(audit.getState().intValue() != 1){
                return ResultBean.fail(110, "当前状态不可以审核");
            }
            int stateInt = 0;
            // Any value other than "success", such as "fail", counts as a rejection and gives
            // state 3.
            if ("success".equals(state)) {
                // 审核通过,作业中
                stateInt = 2;
            } else {
                // 审核不通过
                stateInt = 3;
            }
            audit.setState(stateInt);
            audit.setAuditUserId(Context.getCurrentUserId());
            audit.setAuditTime(new Date());
            audit.setAuditMsg(msg);
            // The saved entity's id is used below to look up the task items.
            BpWorkSafetyCert save = bpWorkSafetyCertDao.save(audit);
            // Approval makes the linked evaluation take effect and rejection marks it failed;
            // certificates without an evaluation id skip both.
            if ("success".equals(state)) {
                if (audit.getJhaEvaluationId() != null) {
                    riskEvaluationRepoService.evaluationTakeEffect(audit.getJhaEvaluationId());
                }
            } else {
                if (audit.getJhaEvaluationId() != null) {
                    riskEvaluationRepoService.evaluationAuditFail(audit.getJhaEvaluationId());
                }
            }

            //任务中心"待办"的修改
            List<BpTaskList> tasks = taskListService.findById(save.getId());
            // A null task list is skipped. Every task found for the certificate is marked handled
            // by the current user with the reviewer's message.
            if (tasks != null) {
                for (BpTaskList bpTaskList : tasks) {
                    bpTaskList.setState(1);
                    bpTaskList.setDetail("作业验收");
                    bpTaskList.setHandleRemark(msg);
                    bpTaskList.setHandleTime(new Date());
                    bpTaskList.setHandleUserId(Context.getCurrentUserId());
                    taskListDao.save(bpTaskList);
                }
            }
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("审核失败", e);
            // The exception is caught, so the transaction would otherwise commit the saves already
            // made; marking it rollback-only undoes them.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultBean.fail(101, "审核失败:" + e.getMessage());
        }
    }

    @RequestMapping("check")
    @Transactional
    public Object check(@NotNull(field = "ID") Long id, @NotNull(field = "类型") String type, @NotNull(field = "状态") String state, String msg) {

        try {
            SafetyWorkTypes workTypes = SafetyWorkTypes.findByCode(type);
            Assert.notNull(workTypes, "不正确的任务类型");
            BpWorkSafetyCert audit = bpWorkSafetyCertService.findById(id);
            // 仅作业中(2)且未验收通过的可以验收
            if (audit.getState().intValue() != 2 || (audit.getCheckState() != null && audit.getCheckState().intValue() == 1)) {
                return ResultBean.fail(110, "当前状态不可以验收");
            }
            int stateInt = 0;
            // Any value other than "success" records acceptance as not passed, checkState 2.
            if ("success".equals(state)) {
                // 验收通过
                stateInt = 1;
            } else {
                // 验收不通过
                stateInt = 2;
            }
            audit.setCheckState(stateInt);
            audit.setCheckUserId(Context.getCurrentUserId());
            audit.setCheckTime(new Date());
            audit.setCheckRemark(msg);
            BpWorkSafetyCert save = bpWorkSafetyCertDao.save(audit);


            // The linked evaluation is marked out of date whether or not acceptance passed.
            if (audit.getJhaEvaluationId() != null) {
                riskEvaluationRepoService.evaluationOutOfDate(audit.getJhaEvaluationId());
            }
            //任务中心"待办"的修改
            List<BpTaskList> tasks = taskListService.findById(save.getId());
            if (tasks != null) {
                for (BpTaskList bpTaskList : tasks) {
                    // Unlike audit, which sets task state 1, acceptance sets the tasks to state 2.
                    bpTaskList.setState(2);
                    bpTaskList.setDetail("作业证验收");
                    bpTaskList.setHandleRemark(msg);
                    bpTaskList.setHandleTime(new Date());
                    bpTaskList.setHandleUserId(Context.getCurrentUserId());
                    taskListDao.save(bpTaskList);
                }
            }
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("验收失败", e);
            // The same rollback marking as in audit, but the failure text leaves out the exception
            // message.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultBean.fail(101, "验收失败");
        }
    }

    /**
     * The catch here only logs and returns code 101; it does not mark the transaction
     * rollback-only.
     */
    @RequestMapping("apply-for-audit")
    @Transactional
    public Object applyForAudit(@NotNull(field = "ID") Long id, @NotNull(field = "类型") String type) {
        try {
            SafetyWorkTypes workTypes = SafetyWorkTypes.findByCode(type);
            Assert.notNull(workTypes, "不正确的任务类型");
            BpWorkSafetyCert audit = bpWorkSafetyCertService.findById(id);
            // 仅未提交(0)或审核不通过(3)的可以提交审核申请
            if (audit.getState() != null && audit.getState().intValue() != 0 && audit.getState().intValue() != 3) {
                return ResultBean.fail(110, "当前状态不可以提交审核申请");
            }

            // 待审核
            audit.setState(1);
            BpWorkSafetyCert save = bpWorkSafetyCertDao.save(audit);

            //任务中心"待办"的修改
            List<BpTaskList> tasks = taskListService.findById(save.getId());
            if (tasks!=null) {
                for (BpTaskList bpTaskList :tasks) {
                    // The tasks are reset to state 0, pointed at this certificate and assigned to
                    // its applicant.
                    bpTaskList.setState(0);
                    bpTaskList.setDataId(save.getId());
                    bpTaskList.setDetail("作业证审批");

                    bpTaskList.setUserId(save.getApplyUserId());

                    taskListDao.save(bpTaskList);
                }

            }
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("申请失败", e);
            return ResultBean.fail(101, "申请失败");
        }
    }

}
