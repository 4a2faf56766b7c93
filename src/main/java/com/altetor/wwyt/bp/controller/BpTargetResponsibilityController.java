/*
 * Endpoints for target responsibility documents: create, update, paged search, delete and lookup,
 * plus a status workflow of submit for audit, audit, then assessment. Add and update first copy an
 * attachment id out of the submitted attachment JSON, then pass the bean to
 * BpTargetResponsibilityService. Each workflow step loads the record and checks its status against
 * TargetResponsibilityTypes before asking the service to change it. Failures in every handler
 * except getTime are logged and returned as code 101. A missing key or a wrong status returns code
 * 102.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpTargetResponsibilityEditBean;
import com.altetor.wwyt.bp.bean.BpTargetResponsibilityListBean;
import com.altetor.wwyt.bp.entity.BpTargetResponsibility;
import com.altetor.wwyt.bp.enums.TargetResponsibilityTypes;
import com.altetor.wwyt.bp.service.BpTargetResponsibilityService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wwyt/bp-target-responsibility")
public class BpTargetResponsibilityController {

   private static final Logger logger = LoggerFactory.getLogger(BpTargetResponsibilityController.class);

   @Autowired
   private BpTargetResponsibilityService bpTargetResponsibilityService;

   /**
    * Binds from form or query parameters, not a JSON body.
    */
   @RequestMapping("add")
   public Object add(@Valid BpTargetResponsibilityEditBean entity){
      try {
         //设置附件关联
         this.setAttachmentId(entity);

         bpTargetResponsibilityService.add(entity);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("创建失败", e);
         return ResultBean.fail(101, "创建失败");
      }
   }

   /**
    * Parses attachmentJson into a BaseAttachmentBean and copies its id onto the bean. Blank JSON,
    * JSON without an id, or JSON that fails to parse leaves the existing attachmentId as it was.
    * Every exception here is swallowed, so a bad attachment never fails the save.
    */
   protected void setAttachmentId(BpTargetResponsibilityEditBean entity){
      if(StringUtils.isNotBlank(entity.getAttachmentJson())){
         Gson gson = new Gson();
         try{
            BaseAttachmentBean attachment = gson.fromJson(entity.getAttachmentJson(),BaseAttachmentBean.class);
            if(attachment.getId() != null){
               entity.setAttachmentId(attachment.getId());
            }
         }catch (Exception e){}
      }
   }

   @RequestMapping("update")
   public Object update(@Valid BpTargetResponsibilityEditBean entity,String attachmentJson){
      try {
         // The key check comes before attachment handling, so an update without an id returns 102
         // and touches nothing.
         if (entity.getId() == null) {
            return ResultBean.fail(102, "未指定主键");
         }
         //设置附件关联
         this.setAttachmentId(entity);

         bpTargetResponsibilityService.update(entity);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("更新失败：#"+entity.getId(), e);
         return ResultBean.fail(101, "更新失败");
      }
   }

   @RequestMapping("page")
   public Object page(Pageable page, BpTargetResponsibilityListBean.Search condition){
      try {
         Page<BpTargetResponsibilityListBean> data = bpTargetResponsibilityService.findByPage(page, condition);
         // The page is split into its content and total count for the response.
         return ResultBean.pageData(data.getContent(),data.getTotalElements());
      } catch (Exception e) {
         logger.error("分页查询失败", e);
         return ResultBean.fail(101, "分页查询失败");
      }
   }

   @RequestMapping("delete")
   public Object delete(Long id){
      try {
         bpTargetResponsibilityService.delete(id);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("删除失败", e);
         return ResultBean.fail(101, "删除失败");
      }
   }

   @RequestMapping("get")
   public Object getById(@Valid @NotNull(field = "id") Long id){
      try {
         return ResultBean.success(bpTargetResponsibilityService.getById(id));
      } catch (Exception e) {
         logger.error("查询详情失败", e);
         // Unlike the other handlers, this failure text includes the exception message.
         return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
      }
   }

   /**
    * 提交审核目标责任书
    */
   @RequestMapping("submitAudit")
   public Object submitAudit(Long id){
      try {
         BpTargetResponsibility b = bpTargetResponsibilityService.findById(id);
         // Submission is allowed only from TO_BE_AUDITED or AUDIT_FAILED, so a document that
         // failed audit can be submitted again. A missing record raises a null pointer here, which
         // the catch turns into 101.
         if(b.getStatus().intValue() != TargetResponsibilityTypes.TO_BE_AUDITED.getId() && b.getStatus().intValue() != TargetResponsibilityTypes.AUDIT_FAILED.getId()){
            return ResultBean.fail(102, "状态错误");
         }
         // Submission uses the same service method as audit, passing a null decision and a null
         // remark.
         bpTargetResponsibilityService.changeStateByAudit(id,null,null);

         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("提交审核失败", e);
         return ResultBean.fail(101, "提交审核失败");
      }
   }

   /**
    * 审核目标责任书
    */
   @RequestMapping("audit")
   public Object audit(Long id, Boolean isPass, String auditRemark){
      try {
         BpTargetResponsibility bpTargetResponsibility = bpTargetResponsibilityService.findById(id);
         // Only a document waiting for audit (AUDIT_WAIT) may be audited. Any other status returns
         // 102.
         if(bpTargetResponsibility.getStatus().intValue() != TargetResponsibilityTypes.AUDIT_WAIT.getId()){
            return ResultBean.fail(102, "状态错误");
         }
         // isPass is passed through as bound; it is null when the parameter is absent.
         bpTargetResponsibilityService.changeStateByAudit(id,isPass,auditRemark);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("审核操作失败", e);
         return ResultBean.fail(101, "审核操作失败");
      }
   }

   /**
    * 考核目标责任书
    */
   @RequestMapping("assessment")
   public Object assessment(Long id, Boolean isPass, String examineRemark){
      try {
         BpTargetResponsibility bpTargetResponsibility = bpTargetResponsibilityService.findById(id);
         // Assessment is allowed only after the audit has passed (AUDIT_PASS).
         if(bpTargetResponsibility.getStatus().intValue() != TargetResponsibilityTypes.AUDIT_PASS.getId()){
            return ResultBean.fail(102, "状态错误");
         }
         bpTargetResponsibilityService.changeStateByAssessment(id,isPass,examineRemark);
         return ResultBean.success("");
      } catch (Exception e) {
         logger.error("考核操作失败", e);
         return ResultBean.fail(101, "考核操作失败");
      }
   }

   @GetMapping("getTime")
   public ResultBean getTime() {
      // This handler has no try/catch, so any exception from findByTime propagates to Spring
      // instead of becoming a 101 result.
      return ResultBean.success(bpTargetResponsibilityService.findByTime());
   }

}
