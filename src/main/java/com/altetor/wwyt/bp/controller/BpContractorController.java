/*
 * Handles create, update, paged search, delete and lookup requests for contractor records under
 * /wwyt/bp-contractor, binding form parameters into beans and delegating to BpContractorService.
 * Add and update may receive an attachment as a JSON string, and only its id is copied into the
 * edit bean before saving. Every handler catches any exception, logs it and answers
 * ResultBean.fail with code 101. Rejections decided in the controller itself use code 102.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.altetor.wwyt.bp.bean.BpContractorEditBean;
import com.altetor.wwyt.bp.bean.BpContractorListBean;
import com.altetor.wwyt.bp.entity.BpContractor;
import com.altetor.wwyt.bp.service.BpContractorService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 承包商主体(BP_CONTRACTOR)表控制层
 *
 */
@RestController
@RequestMapping("/wwyt/bp-contractor")
public class BpContractorController {
    private static final Logger logger = LoggerFactory.getLogger(BpContractorController.class);
    /**
     * 服务对象
     */
    @Autowired
    private BpContractorService bpContractorService;

    /**
     * 新增
     */
    @RequestMapping(value = "add")
    public Object add(@Valid BpContractorEditBean entity,
                      String attachmentJson,
                      String activScopeIds) {
        try {
            // 附件为单个json数据,
            if (attachmentJson != null && attachmentJson.indexOf("}") > attachmentJson.indexOf("{")) {
                Gson gson = new Gson();
                BaseAttachmentBean attachment = gson.fromJson(attachmentJson, BaseAttachmentBean.class);
                if (attachment.getId() != null) entity.setAttachmentId(attachment.getId());
            }
            // The scope ids are forwarded as the raw string; unlike update, add does no JSON
            // parsing of scopes here.
            bpContractorService.add(entity, activScopeIds);
            return ResultBean.success("");

        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    /**
     * 更新
     */
    @RequestMapping(value = "update")
    public Object update(@Valid BpContractorEditBean entity,
                         String attachmentJson,
                         String asListJson) {
        try {
            // The key is checked before any parsing, so an update without an id ends with 102 and
            // never reaches the service.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            // activScopeList 为json 数据，需要处理，
            // 附件为单个json数据,
            if (attachmentJson != null && attachmentJson.indexOf("}") > attachmentJson.indexOf("{")) {
                Gson gson = new Gson();
                BaseAttachmentBean attachment = gson.fromJson(attachmentJson, BaseAttachmentBean.class);
                if (attachment.getId() != null) entity.setAttachmentId(attachment.getId());
            }
            // Stays null when asListJson is absent or empty, and the service then receives that
            // null.
            List<Map<String, Object>> activScopeList = null;
            if (asListJson != null && asListJson.length() > 0) {
                // Gson turns each JSON object in the array into a map; whole numbers are read as
                // Long, so an id 12 reaches the service as "12", not "12.0".
                Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
                activScopeList = gson.fromJson(asListJson, ArrayList.class);
            }
            bpContractorService.update(entity, activScopeList);
            return ResultBean.success("");

        } catch (Exception e) {
            // The id is appended to the log so the record whose update failed can be found.
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    /**
     * 分页查询
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpContractorListBean.Search condition) {
        try {
            Page<BpContractorListBean> data = bpContractorService.findByPage(page, condition);
            // Only the current page's rows and the overall total count are returned, not the rest
            // of Spring's page metadata.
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
            BpContractor bpContractor = bpContractorService.findById(id);
            // A contractor with a headcount above zero is refused with 102 and not deleted while
            // staff still belong to it; a headcount of zero or below goes on to delete.
            if (bpContractor.getHeadcount() > 0) {
                return ResultBean.fail(102, "该承包商有人员，无法删除");
            }
            bpContractorService.delete(id);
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
            return ResultBean.success(bpContractorService.getById(id));

        } catch (Exception e) {
            logger.error("查询详情失败", e);
            // Unlike most handlers here, the failure reply carries the exception message back to
            // the caller.
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

    /**
     * 获取区域信息列表
     */
    @RequestMapping("getPodAreaList")
    public Object getPodAreaList() {
        try {
            // Area rows come back from the service as plain maps and are wrapped unchanged.
            List<Map<String, Object>> data = bpContractorService.getPodAreaList();
            return ResultBean.wrapSuccessfulResult(data);
        } catch (Exception e) {
            logger.error("查询列表失败", e);
            return ResultBean.fail(101, "查询列表失败");
        }
    }

    /**
     * 查询全部列表
     */
    @RequestMapping("getAllList")
    public Object getAllList() {
        try {
            List<Map<String, Object>> data = bpContractorService.findAll();
            return ResultBean.wrapSuccessfulResult(data);
        } catch (Exception e) {
            logger.error("查询列表失败", e);
            return ResultBean.fail(101, "查询列表失败");
        }
    }

}
