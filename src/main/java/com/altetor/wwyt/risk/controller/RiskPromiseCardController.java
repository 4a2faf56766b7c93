/*
 * Serves HTTP endpoints for promise cards: create, update, delete, paged listing and lookup by id,
 * all passed through to RiskPromiseCardService. Listing and lookup return beans from the service
 * rather than entities, with paging taken from the request. Each handler turns any service
 * exception into a logged ResultBean failure with code 101. Update alone adds code 102 for a
 * missing id.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.risk.bean.RiskPromiseCardListBean;
import com.altetor.wwyt.risk.entity.RiskPromiseCard;
import com.altetor.wwyt.risk.service.RiskPromiseCardService;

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
 * 承诺卡 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/risk/promise")
public class RiskPromiseCardController {
    private static final Logger logger = LoggerFactory.getLogger(RiskPromiseCardController.class);

    @Autowired
    private RiskPromiseCardService riskPromiseCardService;

    @RequestMapping("add")
    public Object add(@Valid RiskPromiseCard entity) {
        try {
            riskPromiseCardService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    @RequestMapping("update")
    public Object update(@Valid RiskPromiseCard entity) {
        try {
            // The id check comes before the service call, so code 102 means no update was
            // attempted.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            riskPromiseCardService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }


    @RequestMapping("page")
    public Object page(Pageable page) {
        try {
            // The request's Pageable is passed through PageDataUtils.addOrderByDesc with the
            // property "code" before querying, and the returned Pageable replaces the original.
            page =  PageDataUtils.addOrderByDesc(page, "code");
            Page<RiskPromiseCardListBean> data = riskPromiseCardService.findByPage(page);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            riskPromiseCardService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }
    @RequestMapping("get")
    public Object get(Long id) {
        try {

            // Whatever the service returns, including for an id it cannot find, goes back as
            // success data. Only an exception yields code 101, with the same message text that the
            // page handler uses.
            return ResultBean.success(riskPromiseCardService.findBeanById(id));
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }


}
