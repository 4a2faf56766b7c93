/*
 * Serves create, update, paged search, delete and lookup requests for contractor staff records
 * under /wwyt/bp-contractor-staff, delegating each to BpContractorStaffService. Creating a staff
 * record requires an attachment sent as a JSON string, and its id is copied into the edit bean.
 * Updating treats the attachment as optional. Each handler turns any exception into a logged
 * ResultBean.fail with code 101, and checks made here reply with 102.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpContractorStaffEditBean;
import com.altetor.wwyt.bp.bean.BpContractorStaffListBean;
import com.altetor.wwyt.bp.service.BpContractorStaffService;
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

/**
 * 承包商人员(BP_CONTRACTOR_STAFF)表控制层
 *
 */
@RestController
@RequestMapping("/wwyt/bp-contractor-staff")
public class BpContractorStaffController {
    private static final Logger logger = LoggerFactory.getLogger(BpContractorStaffController.class);
    /**
     * 服务对象
     */
    @Autowired
    private BpContractorStaffService bpContractorStaffService;

    /**
     * 新增
     */
    @RequestMapping("add")
    public Object add(@Valid BpContractorStaffEditBean entity,
                      String attachmentJson) {
        try {
            // The attachment is mandatory on create: a missing parameter, or a parsed attachment
            // without an id, stops here with 102 before the service is called.
            if (attachmentJson == null) {
                return ResultBean.fail(102, "未传入附件");
            }
            Gson gson = new Gson();
            BaseAttachmentBean attachment = gson.fromJson(attachmentJson, BaseAttachmentBean.class);
            if (attachment.getId() == null) {
                return ResultBean.fail(102, "未传入附件");
            }
            // Only the attachment's id is kept; its other fields are dropped.
            entity.setAttachmentId(attachment.getId());
            bpContractorStaffService.add(entity);
            return ResultBean.success("");

        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid BpContractorStaffEditBean entity,
                         String attachmentJson) {
        try {
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            // When attachmentJson is sent, its id overwrites attachmentId, or null does if it has
            // no id, so sending an object without an id clears the attachment. When the parameter
            // is omitted, the bound value is kept.
            if (attachmentJson != null) {
                Gson gson = new Gson();
                BaseAttachmentBean attachment = gson.fromJson(attachmentJson, BaseAttachmentBean.class);
                entity.setAttachmentId(attachment == null ? null : attachment.getId());
            }
            bpContractorStaffService.update(entity);
            return ResultBean.success("");

        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    /**
     * 分页查询
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpContractorStaffListBean.Search condition) {
        try {
            Page<BpContractorStaffListBean> data = bpContractorStaffService.findByPage(page, condition);
            // Returns the current page's rows plus the total count across all pages.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());

        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 数据删除
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            // Deletion is handed straight to the service with the given id; the controller makes
            // no check of its own.
            bpContractorStaffService.delete(id);
            return ResultBean.success("");

        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    /**
     * 根据id，查询详情
     * 用于实现编辑功能
     */
    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        try {
            return ResultBean.success(bpContractorStaffService.getById(id));

        } catch (Exception e) {
            logger.error("查询详情失败", e);
            // The exception message is appended to the failure text returned to the caller.
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }
}
