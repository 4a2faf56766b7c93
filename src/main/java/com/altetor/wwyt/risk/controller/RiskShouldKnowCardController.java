/*
 * Serves HTTP endpoints for should-know cards in the same shape as the promise card controller:
 * create, update, paged listing, lookup by id and delete, all delegated to
 * RiskShouldKnowCardService. Results are wrapped in ResultBean, and any exception from the service
 * is logged and mapped to code 101. Update answers 102 when the entity has no id. Since the
 * mappings set no HTTP method, each path accepts any method.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskShouldKnowCard;
import com.altetor.wwyt.risk.service.RiskShouldKnowCardService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *应知应会卡
 */
@RestController
@RequestMapping("/risk/shouldknow")
public class RiskShouldKnowCardController {
    private static final Logger logger = LoggerFactory.getLogger(RiskShouldKnowCardController.class);

    @Autowired
    private RiskShouldKnowCardService riskShouldKnowCardService;

    @RequestMapping("add")
    public Object add(@Valid RiskShouldKnowCard entity) {
        try {
            riskShouldKnowCardService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    @RequestMapping("update")
    public Object update(@Valid RiskShouldKnowCard entity) {
        try {
            // Checked before the service call, so an entity without an id never reaches the
            // update.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            riskShouldKnowCardService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }


    @RequestMapping("page")
    public Object page(Pageable page) {
        try {
            // Listing reuses the paging from the request, with "code" handed to
            // PageDataUtils.addOrderByDesc. The service returns RiskPromiseCardListBean items here
            // too, so both card lists share one item type.
            page =  PageDataUtils.addOrderByDesc(page, "code");
            Page<RiskPromiseCardListBean> data = riskShouldKnowCardService.findByPage(page);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("get")
    public Object get(Long id) {
        try {

            // Any value the service returns, including for an id it cannot find, is sent as
            // success data. Only exceptions turn into code 101.
            return ResultBean.success(riskShouldKnowCardService.findBeanById(id));
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            riskShouldKnowCardService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }
}
