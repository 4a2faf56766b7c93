/*
 * Exposes HTTP endpoints to create, update, page through, delete and view emergency materials,
 * delegating each to the injected material service and wrapping the result in a ResultBean. Only
 * creation checks fields itself: a name and a quantity must be present before the service is
 * called. Service exceptions are logged and answered with code 101, and an update without an id
 * gets code 102.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.google.common.base.Strings;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialDetailBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyMaterialListBean;
import com.altetor.wwyt.bp.service.BpEmergencyMaterialService;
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
 * 应急物资(BpEmergencyMaterial)应用控制器
 */
@RestController
@RequestMapping("/wwyt/bp-emergency-material")
public class BpEmergencyMaterialController {

    private static final Logger logger = LoggerFactory.getLogger(BpEmergencyMaterialController.class);

    @Autowired
    private BpEmergencyMaterialService bpEmergencyMaterialService;

    /**
     * A missing name or quantity is reported through wrapErrorResultDefault rather than the
     * numbered fail codes, before the try is entered; an empty name counts as missing just like
     * null.
     */
    @RequestMapping("add")
    public Object add(@Valid @RequestBody BpEmergencyMaterialEditBean entity) {
        //校验
        if (Strings.isNullOrEmpty(entity.getName())) {
            return ResultBean.wrapErrorResultDefault("物资名称不能为空");
        }
        if (entity.getMaterialNumber() == null) {
            return ResultBean.wrapErrorResultDefault("物资数量不能为空");
        }
        try {
            bpEmergencyMaterialService.add(entity);
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
        return ResultBean.success("");
    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody BpEmergencyMaterialEditBean entity) {
        try {
            // Update makes no name or quantity checks of its own, so only the id is required here.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            bpEmergencyMaterialService.update(entity);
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
    public Object page(Pageable page, BpEmergencyMaterialListBean.Search condition) {
        try {
            Page<BpEmergencyMaterialListBean> data= bpEmergencyMaterialService.findByPage(page,condition);
            // Hands the rows of the requested page and Spring's total element count across all
            // pages to pageData.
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
            bpEmergencyMaterialService.delete(id);
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
        return ResultBean.success("");
    }

    /**
     * 应急物资详情
     */
    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        try {
            BpEmergencyMaterialDetailBean result = bpEmergencyMaterialService.getById(id);
            return ResultBean.success(result);
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            // The exception message is appended to the text the caller receives.
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }

}
