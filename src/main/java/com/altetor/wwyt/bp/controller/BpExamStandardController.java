/*
 * Exposes HTTP endpoints under /wwyt/bp-exam-standard that create, update, page, delete and fetch
 * exam standard records, and that run them through a two-step review. submitAudit accepts a record
 * only while its status id equals TO_BE_AUDITED or AUDIT_FAILED, and audit accepts one only while
 * it equals AUDIT_WAIT. Both then call changeStateByAudit: a submission passes null for the
 * decision and the remark, and an audit passes the reviewer's values. Code 102 marks a missing id
 * or a wrong status, and code 101 marks an exception that was caught.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpExamStandardEditBean;
import com.altetor.wwyt.bp.bean.BpExamStandardListBean;
import com.altetor.wwyt.bp.entity.BpExamStandard;
import com.altetor.wwyt.bp.enums.TargetResponsibilityTypes;
import com.altetor.wwyt.bp.service.BpExamStandardService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wwyt/bp-exam-standard")
public class BpExamStandardController {
    private static final Logger logger = LoggerFactory.getLogger(BpExamStandardController.class);
    @Autowired
    private BpExamStandardService bpExamStandardService;

    @RequestMapping("add")
    public Object add(@Valid BpExamStandardEditBean entity) throws Exception {
        bpExamStandardService.add(entity);
        return ResultBean.success("");
    }

    @RequestMapping("update")
    public Object update(@Valid BpExamStandardEditBean entity) throws Exception {
        // A missing id gets code 102 before the service runs. Service exceptions are not caught in
        // this handler and propagate out of it.
        if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
        }
        bpExamStandardService.update(entity);

        return ResultBean.success("");
    }

    @RequestMapping("page")
    public Object page(Pageable page, BpExamStandardListBean.Search condition) {
        try {
            Page<BpExamStandardListBean> data = bpExamStandardService.findByPage(page, condition);
            // The total count comes from the Page so that the client can size its pager, while
            // only the current rows are sent.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpExamStandardService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        try {
            return ResultBean.success(bpExamStandardService.getById(id));
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

    @RequestMapping("submitAudit")
    public Object submitAudit(Long id) {
        try {
            // The record is loaded first so that its current status can be checked. If findById
            // returns null, reading the status throws, and the catch block answers with code 101.
            BpExamStandard bpExamStandard = bpExamStandardService.findById(id);
            // Submission is allowed for a record that is waiting to be submitted and again after a
            // failed review. Any other status, such as AUDIT_WAIT, gets code 102.
            if (bpExamStandard.getStatus().intValue() != TargetResponsibilityTypes.TO_BE_AUDITED.getId() && bpExamStandard.getStatus().intValue() != TargetResponsibilityTypes.AUDIT_FAILED.getId()) {
                return ResultBean.fail(102, "状态错误");
            }
            // A submission carries no decision and no remark, so both are passed as null, and the
            // status change itself is left to changeStateByAudit.
            bpExamStandardService.changeStateByAudit(id, null, null);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("提交审核失败", e);
            return ResultBean.fail(101, "提交审核失败");
        }
    }

    @RequestMapping("audit")
    public Object audit(Long id, Boolean isPass, String auditRemark) {
        try {
            BpExamStandard bpExamStandard = bpExamStandardService.findById(id);
            // A record whose status is not AUDIT_WAIT is rejected with code 102. An example is one
            // still at TO_BE_AUDITED because it was never submitted.
            if (bpExamStandard.getStatus().intValue() != TargetResponsibilityTypes.AUDIT_WAIT.getId()) {
                return ResultBean.fail(102, "状态错误");
            }
            // The reviewer's decision and remark go straight to the service, which is the same
            // method that submitAudit calls with nulls.
            bpExamStandardService.changeStateByAudit(id, isPass, auditRemark);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("审核操作失败", e);
            return ResultBean.fail(101, "审核操作失败");
        }
    }
}
