/*
 * Exposes create, update, paged listing and delete of the checklist sub-items of a risk point
 * evaluation as HTTP endpoints. Each endpoint delegates to RiskPointEvaluationSclItemService and
 * wraps the outcome in a ResultBean. Every handler catches any exception from the service, logs it
 * and answers with code 101, so callers read the code rather than the HTTP status. The mappings
 * name no HTTP method, so each path accepts any method.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;
import com.altetor.wwyt.risk.service.RiskPointEvaluationSclItemService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 * 风险点评估详情检查表子项
 */
@RestController
@RequestMapping("/risk/point-evaluation-scl-item")
public class RiskPointEvaluationSclItemController {
    private static final Logger logger = LoggerFactory.getLogger(RiskPointEvaluationSclItemController.class);

    @Autowired
    private RiskPointEvaluationSclItemService riskPointEvaluationSclItemService;

    /**
     * The entity is bound from request parameters and validated before this body runs, so a
     * validation failure never reaches the catch below. A success carries an empty string as data.
     */
    @RequestMapping("add")
    public Object add(@Valid RiskPointEvaluationSclItem entity) {
        try {
            riskPointEvaluationSclItemService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    @RequestMapping("update")
    public Object update(@Valid RiskPointEvaluationSclItem entity) {
        try {
            // Returning 102 here keeps an entity without an id from reaching the service update.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            riskPointEvaluationSclItemService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }


    @RequestMapping("page")
    public Object page(Pageable page) {
        try {
            Page<RiskPointEvaluationSclItem> data = riskPointEvaluationSclItemService.findByPage(page);
            // Only the page content and the total count go back to the client. The page number and
            // size are not echoed.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            riskPointEvaluationSclItemService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }


}
