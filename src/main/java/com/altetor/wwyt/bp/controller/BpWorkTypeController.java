/*
 * Handles create, update, paged listing and delete of BpWorkType records under /bp/work. Each
 * handler passes the request body or id to BpWorkTypeService and wraps the outcome in a
 * ResultBean. Add, update and page catch any exception, log it and answer with failure code 101;
 * delete has no such guard.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.entity.BpWorkType;
import com.altetor.wwyt.bp.service.BpWorkTypeService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/work")
public class BpWorkTypeController {

    private static final Logger logger = LoggerFactory.getLogger(BpWorkTypeController.class);

    @Autowired
    private BpWorkTypeService bpWorkTypeService;

    @PostMapping("add")
    public Object add(@RequestBody @Valid BpWorkType entity) {
        try {
            bpWorkTypeService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    @PostMapping("update")
    public Object update(@RequestBody @Valid BpWorkType entity) {
        try {
            // An update without an id is rejected with code 102 before the service is called, so
            // the service is never handed an id-less update from here.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }

            bpWorkTypeService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    @RequestMapping("page")
    public ResultBean page(Pageable page) {
        try {
            // The pageable is reassigned from PageDataUtils.addOrderByDesc with "id", and that
            // returned value, not the incoming one, is what reaches the service.
            page = PageDataUtils.addOrderByDesc(page, "id");
            Page<BpWorkType> data = bpWorkTypeService.findByPage(page);
            // Only the current page's rows and the overall total count are returned, not the rest
            // of the Page metadata.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @PostMapping("delete")
    public Object delete(Long id) {
        // Unlike the other handlers, nothing is caught here, so a failure in the service
        // propagates out of the controller instead of becoming a code-101 ResultBean.
        bpWorkTypeService.delete(id);
        return ResultBean.success("");
    }

}
