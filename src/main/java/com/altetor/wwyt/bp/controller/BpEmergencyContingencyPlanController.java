/*
 * Exposes HTTP endpoints for emergency contingency plans, each handing work to the injected plan
 * service and wrapping the outcome in a ResultBean. Create and update share two helpers: one
 * rejects a make-time range whose start is after its end, and the other folds the attached files
 * into a comma-separated id string that is set on the bean before it reaches the service.
 * Submitting for audit and auditing both read the plan's current state first and refuse with code
 * 102 when it is not the state that step expects. Any exception is logged and answered with code
 * 101 and a fixed message.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanDetailBean;
import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyContingencyPlanListBean;
import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应急预案(BpEmergencyContingencyPlan)应用控制器
 */
@RestController
@RequestMapping("/wwyt/bp-emergency-contingency-plan")
public class BpEmergencyContingencyPlanController {

    private static final Logger logger = LoggerFactory.getLogger(BpEmergencyContingencyPlanController.class);

    @Autowired
    private BpEmergencyContingencyPlanService bpEmergencyContingencyPlanService;

    /**
     * 创建
     */
    @RequestMapping("add")
    public Object add(@Valid @RequestBody BpEmergencyContingencyPlanEditBean entity) {
        // The range check throws IllegalArgumentException, so a bad range is caught below and
        // reported as the generic code 101, with the detail only in the log.
        try {
            validateMakeStartEndTime(entity);

            // Runs before the service call so the stored bean carries the joined ids; with no
            // attachments this sets attachmentId to null.
            String attachmentIds = extractAttachmentIds(entity);
            entity.setAttachmentId(attachmentIds);

            bpEmergencyContingencyPlanService.add(entity);
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
        return ResultBean.success("");
    }

    /**
     * Checks only when both bounds are present, so a missing start or end passes; equal start and
     * end also pass because after() is strict.
     */
    protected void validateMakeStartEndTime(BpEmergencyContingencyPlanEditBean entity) {
        if (entity.getMakeTimeStart() != null && entity.getMakeTimeEnd() != null
                && entity.getMakeTimeStart().after(entity.getMakeTimeEnd())) {
            throw new IllegalArgumentException("开始日期必须在结束日期之后");
        }
    }

    /**
     * Appends each id followed by a comma and then drops the last character, so ids 5 and 9 build
     * "5,9," and return "5,9". A null or empty list returns null rather than an empty string.
     */
    protected String extractAttachmentIds(@Valid BpEmergencyContingencyPlanEditBean entity) {
        if (entity.getBaseAttachmentBean() != null && entity.getBaseAttachmentBean().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (BaseAttachmentBean attachment : entity.getBaseAttachmentBean()) {
                sb.append(attachment.getId()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody BpEmergencyContingencyPlanEditBean entity) {
        try {
            // Checked inside the try before the range check, so a missing id yields code 102
            // rather than the 101 used for failures.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }

            validateMakeStartEndTime(entity);

            String attachmentIds = extractAttachmentIds(entity);
            entity.setAttachmentId(attachmentIds);

            bpEmergencyContingencyPlanService.update(entity);
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
        return ResultBean.success("");
    }

    /**
     * 分页查询
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpEmergencyContingencyPlanListBean.Search condition) {
        try {
            Page<BpEmergencyContingencyPlanListBean> data= bpEmergencyContingencyPlanService.findByPage(page,condition);
            return ResultBean.pageData(data.getContent(),data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 删除
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpEmergencyContingencyPlanService.delete(id);
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
        return ResultBean.success("");
    }

    /**
     * 应急预案详情
     */
    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        try {
            BpEmergencyContingencyPlanDetailBean result = bpEmergencyContingencyPlanService.getById(id);
            return ResultBean.success(result);
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            // Unlike most endpoints, the exception message is appended to the error text sent back
            // to the caller.
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

    /**
     * 提交审核
     */
    @RequestMapping("submitAudit")
    public Object submitAudit(Long id) {
        try {
            BpEmergencyContingencyPlan tempPlan = bpEmergencyContingencyPlanService.findById(id);
            // Only a plan in TO_BE_AUDITED may be submitted; changeState then receives null for
            // the pass flag and remark, while audit passes the reviewer's values through the same
            // method.
            if(tempPlan.getState() != RegulationDocumentTypes.TO_BE_AUDITED.getId()){
                return ResultBean.fail(102, "文档状态错误");
            }
            bpEmergencyContingencyPlanService.changeState(id, null,null);
        } catch (Exception e) {
            logger.error("提交审核失败", e);
            return ResultBean.fail(101, "提交审核失败");
        }
        return ResultBean.success("");
    }

    /**
     * 审核操作
     */
    @RequestMapping("audit")
    public Object audit(Long id, Boolean isPass,String auditRemark) {
        try {
            BpEmergencyContingencyPlan tempPlan = bpEmergencyContingencyPlanService.findById(id);
            // Only a plan in AUDIT_WAIT may be audited; which state each outcome leads to is
            // decided inside changeState.
            if(tempPlan.getState() != RegulationDocumentTypes.AUDIT_WAIT.getId()){
                return ResultBean.fail(102, "文档状态错误");
            }
            bpEmergencyContingencyPlanService.changeState(id, isPass,auditRemark);
        } catch (Exception e) {
            logger.error("审核操作失败", e);
            return ResultBean.fail(101, "审核操作失败");
        }
        return ResultBean.success("");
    }

}
