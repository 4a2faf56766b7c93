/*
 * Adds, pages and deletes risk evaluation alarm messages under /risk/alarm through
 * RiskEvaluationAlarmMesageService. Each handler catches any exception, logs it and returns code
 * 101. Paging hands the caller's Pageable and a search bean straight to the service with no
 * default sort added.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.risk.bean.RiskAlarmMessageListBean;
import com.altetor.wwyt.risk.bean.RiskAlarmMessageListSearchBean;
import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;
import com.altetor.wwyt.risk.service.RiskEvaluationAlarmMesageService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/alarm")
public class RiskEvaluationAlarmMesageController {

    private static final Logger logger = LoggerFactory.getLogger(RiskEvaluationAlarmMesageController.class);

    @Autowired
    private RiskEvaluationAlarmMesageService riskEvaluationAlarmMesageService;


    @RequestMapping("add")
    public Object add(@Valid RiskEvaluationAlarmMesage entity) {
        try {
            // The entity has already passed @Valid binding. It is handed to the service with no id
            // check, unlike the update handlers elsewhere.
            riskEvaluationAlarmMesageService.add(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
            return ResultBean.fail(101, "创建失败");
        }
    }

    @RequestMapping("page")
    public Object page(Pageable page, RiskAlarmMessageListSearchBean condition) {
        try {
            Page<RiskAlarmMessageListBean> data = riskEvaluationAlarmMesageService.findByPage(page, condition);
            // The whole Page goes to the one-argument pageData overload rather than content plus
            // total count as the other controllers do.
            return ResultBean.pageData(data);
        } catch (Exception e) {
            logger.error("分页查询失败", e);
            return ResultBean.fail(101, "分页查询失败");
        }
    }

    @SuppressWarnings("unused")
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            // The id is passed as given; a missing parameter reaches the service as null.
            riskEvaluationAlarmMesageService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

}
