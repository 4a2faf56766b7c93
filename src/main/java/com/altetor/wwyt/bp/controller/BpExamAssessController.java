/*
 * Exposes HTTP endpoints under /wwyt/bp-exam-assess that create, update, page through, delete and
 * fetch exam assessment records. Each handler passes its request to BpExamAssessService and wraps
 * the outcome in a ResultBean. Update, page, delete and get catch any exception, log it and reply
 * with code 101. Add catches nothing, so its exceptions propagate out of the handler. Code 102
 * marks an update with no id, which is rejected before the service is called.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.bean.BpExamAssessEditBean;
import com.altetor.wwyt.bp.bean.BpExamAssessListBean;
import com.altetor.wwyt.bp.service.BpExamAssessService;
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
@RequestMapping("/wwyt/bp-exam-assess")
public class BpExamAssessController {
    private static final Logger logger = LoggerFactory.getLogger(BpExamAssessController.class);
    @Autowired
    private BpExamAssessService bpExamAssessService;

    @RequestMapping("add")
    public Object add(@Valid BpExamAssessEditBean entity) throws Exception {
        bpExamAssessService.add(entity);
        return ResultBean.success("");
    }

    @RequestMapping("update")
    public Object update(@Valid BpExamAssessEditBean entity) {
        try {
            // A missing id is answered with code 102 before the service is reached, which keeps
            // this client error apart from the code 101 used for service failures.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            bpExamAssessService.update(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            // The id is put into the log message so that a failed update can be traced to its
            // record.
            logger.error("更新失败：#" + entity.getId(), e);
            return ResultBean.fail(101, "更新失败");
        }
    }

    @RequestMapping("page")
    public Object page(Pageable page, BpExamAssessListBean.Search condition) {
        try {
            Page<BpExamAssessListBean> data = bpExamAssessService.findByPage(page, condition);
            // Only the current page's rows and the overall total count are sent back; other Page
            // metadata, such as the page number, is dropped.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpExamAssessService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        try {
            // Unlike the other failure replies in this class, this one appends the exception
            // message, so the service's error text reaches the client.
            return ResultBean.success(bpExamAssessService.getById(id));
        } catch (Exception e) {
            logger.error("查询详情失败", e);
            return ResultBean.fail(101, "查询详情失败:" + e.getMessage());
        }
    }
}
