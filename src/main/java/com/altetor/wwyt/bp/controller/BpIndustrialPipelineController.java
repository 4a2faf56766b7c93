/*
 * Exposes HTTP endpoints under /bp/industrial for industrial pipeline records and hands create,
 * update, paging, delete and lookup to BpIndustrialPipelineService. Add and update read a JSON
 * body checked with @Valid, while page, delete and getById take request parameters. Caught
 * exceptions are logged and returned as code 101, and a missing id on update is returned as code
 * 102. getById has no try block, so its exceptions propagate out of the handler.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpIndustrialPipelineBean;
import com.altetor.wwyt.bp.bean.BpIndustrialPipelineListBean;
import com.altetor.wwyt.bp.service.BpIndustrialPipelineService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/industrial")
public class BpIndustrialPipelineController {
    private static final Logger logger = LoggerFactory.getLogger(BpIndustrialPipelineController.class);
    @Autowired
    private BpIndustrialPipelineService bpIndustrialPipelineService;

    @RequestMapping("add")
    @ResponseBody
    public ResultBean add(@RequestBody @Valid BpIndustrialPipelineBean entity) {
        try {
            bpIndustrialPipelineService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }


    @PostMapping("update")
    public ResultBean update(@RequestBody @Valid BpIndustrialPipelineBean entity) {
        try {
            // An update without an id is rejected with code 102 before the service runs.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            bpIndustrialPipelineService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }


    @GetMapping("page")
    public ResultBean page(String name, Pageable page, Integer currentState) {
        try {
            // Adds a descending sort on id to the incoming Pageable, so that this ordering is part
            // of the query's sort whatever the client sent.
            page = PageDataUtils.addOrderByDesc(page, "id");
            Page<BpIndustrialPipelineListBean> data = bpIndustrialPipelineService.findByPage(page, name, currentState);
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @PostMapping("delete")
    public ResultBean delete(Long id) {
        try {
            // The id goes straight to the service, and any exception thrown there becomes code
            // 101.
            bpIndustrialPipelineService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }


    @GetMapping("getById")
    public ResultBean getById(Long id) {
        BpIndustrialPipelineBean byId = bpIndustrialPipelineService.getById(id);
        // The result is wrapped with wrapSuccessfulResult rather than success, and whatever the
        // service returns, including null, is wrapped without a check.
        return ResultBean.wrapSuccessfulResult(byId);

    }
}
