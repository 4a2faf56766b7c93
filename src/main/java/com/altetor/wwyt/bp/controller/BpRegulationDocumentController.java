/*
 * Exposes HTTP endpoints for regulation documents and passes each one to
 * BpRegulationDocumentService, wrapping the result in ResultBean. Create and update take the
 * attachment as a JSON string and copy only its id onto the bean before calling the service.
 * Submit-for-audit and audit both load the document first and act only when its state matches the
 * expected RegulationDocumentTypes value. Every endpoint catches any exception, logs it and
 * answers with code 101, while a rejected request answers with 102.
 */
package com.altetor.wwyt.bp.controller;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentAddBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentEditBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentListBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentListSearchBean;
import com.altetor.wwyt.bp.entity.BpRegulationDocument;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.service.BpRegulationDocumentService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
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
@RequestMapping("/bp/regulation-document")
public class BpRegulationDocumentController {

    private static final Logger logger = LoggerFactory.getLogger(BpRegulationDocumentController.class);

    @Autowired
    private BpRegulationDocumentService bpRegulationDocumentService;

    /**
     * 创建
     */
    @RequestMapping("add")
    public Object add(@Valid BpRegulationDocumentAddBean regDocAdd, String attachmentJson) {
        try {
            // 处理附件
            if (attachmentJson != null && attachmentJson.length() > 0) {
                Gson gson = new Gson();
                // Only the id of the parsed attachment is used; malformed JSON throws into the
                // catch and yields code 101.
                BaseAttachmentBean attachment = gson.fromJson(attachmentJson, BaseAttachmentBean.class);
                regDocAdd.setAttachmentId(attachment == null ? null : attachment.getId());
            }
            bpRegulationDocumentService.add(regDocAdd);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
        }
        // Reached only when the try block threw, since every successful path returns inside it.
        return ResultBean.fail(101, "创建失败");
    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid BpRegulationDocumentEditBean regDocEdit, String attachmentJson) {
        try {
            // 校验
            if (regDocEdit.getDocId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            // Only null skips this step; an empty string still reaches Gson, which returns null
            // for empty input, so the attachment id is set to null.
            if (attachmentJson != null) {
                // 处理附件
                Gson gson = new Gson();
                BaseAttachmentBean attachment = gson.fromJson(attachmentJson, BaseAttachmentBean.class);
                regDocEdit.setAttachmentId(attachment == null ? null : attachment.getId());
            }
            bpRegulationDocumentService.update(regDocEdit);
            return ResultBean.success("");
        } catch (Exception e) {
            // regDocEdit is bound before the try, so its docId is available for the log message.
            logger.error("更新失败：#" + regDocEdit.getDocId(), e);
        }
        return ResultBean.fail(101, "更新失败");
    }

    /**
     * 分页
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpRegulationDocumentListSearchBean regDocListSearch) {
        try {
            Page<BpRegulationDocumentListBean> data = bpRegulationDocumentService.findByPage(page,regDocListSearch);
            // The response holds only the current page's rows plus the total count across all
            // pages.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
        }
        return ResultBean.fail(101, "分页查询失败");
    }

    /**
     * 删除
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpRegulationDocumentService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
        }
        return ResultBean.fail(101, "删除失败");
    }

    /**
     * 提交审核
     */
    @RequestMapping("submitAudit")
    public Object submitAudit(Long id) {
        try {
            // The document is read first so its state can be checked; an exception from the lookup
            // or the state read ends in code 101.
            BpRegulationDocument tempDoc = bpRegulationDocumentService.findById(id);
            // Only a document in the TO_BE_AUDITED state may be submitted; any other state returns
            // 102 and changes nothing.
            if (tempDoc.getState() != RegulationDocumentTypes.TO_BE_AUDITED.getId()) {
                return ResultBean.fail(102, "文档状态错误");
            }
            // No pass flag or remark is given at submission; audit supplies those values.
            bpRegulationDocumentService.changeState(id, null, null);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("提交审核失败", e);
        }
        return ResultBean.fail(101, "提交审核失败");
    }

    /**
     * 执行审核
     */
    @RequestMapping("audit")
    public Object audit(Long id, Boolean isPass, String auditRemark) {
        try {
            BpRegulationDocument tempDoc = bpRegulationDocumentService.findById(id);
            // Audit is gated on AUDIT_WAIT rather than TO_BE_AUDITED, so the same document cannot
            // pass both state checks.
            if (tempDoc.getState() != RegulationDocumentTypes.AUDIT_WAIT.getId()) {
                return ResultBean.fail(102, "文档状态错误");
            }
            // isPass and auditRemark are passed through unchanged; a null isPass is not rejected
            // here.
            bpRegulationDocumentService.changeState(id, isPass, auditRemark);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("审核操作失败", e);
        }
        return ResultBean.fail(101, "审核操作失败");
    }
}
