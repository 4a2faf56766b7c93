/*
 * Exposes HTTP endpoints under /bp/enterprise to add, update, page and delete enterprise basic
 * information, each delegating to the injected service and wrapping the outcome in a ResultBean.
 * Unlike the other controllers shown, it restricts each endpoint to GET or POST. Any exception is
 * logged and reported with code 101 and a fixed message.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpEnterpriseInfoAddBean;
import com.altetor.wwyt.bp.bean.BpEnterpriseInfoBean;
import com.altetor.wwyt.bp.entity.BpEnterpriseInfo;
import com.altetor.wwyt.bp.service.BpEnterpriseInfoService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业基本信息(BpEnterpriseInfo)应用控制器
 */
@RestController
@RequestMapping("/bp/enterprise")
public class BpEnterpriseInfoController {

    private static final Logger logger = LoggerFactory.getLogger(BpEnterpriseInfoController.class);

    @Autowired
    private BpEnterpriseInfoService bpEnterpriseInfoService;

    /**
     * 创建
     */
    @PostMapping("add")
    public ResultBean add(@RequestBody BpEnterpriseInfo entity) {
        // Binds the entity class itself from the JSON body without @Valid, so no bean validation
        // runs on create.
        try {
            bpEnterpriseInfoService.add(entity);
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
        return ResultBean.success("");
    }

    /**
     * 更新
     */
    @PostMapping("update")
    public Object update(@RequestBody @Valid BpEnterpriseInfoAddBean entity) {
        // Update binds the separate add bean with validation, and no id presence check is made
        // before the service call.
        try {
            bpEnterpriseInfoService.update(entity);
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
        return ResultBean.success("");
    }

    /**
     * 分页查询
     */
    @GetMapping("page")
    public ResultBean page(Pageable page) {
        try {
            // The service returns a plain list for the requested page, so the response carries no
            // total count, unlike the pageData responses elsewhere.
            List<BpEnterpriseInfoBean> byPage = bpEnterpriseInfoService.findByPage(page);
            return ResultBean.wrapSuccessfulResult(byPage);
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    /**
     * 删除
     */
    @PostMapping("delete")
    public ResultBean delete(Long id) {
        // Delete is mapped to POST only, so a GET to this path is not routed here.
        try {
            bpEnterpriseInfoService.delete(id);
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
        return ResultBean.success("");
    }

}
