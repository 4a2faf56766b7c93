/*
 * Exposes HTTP endpoints to create, update, page through and delete training and emergency drill
 * records, each a thin pass-through to the injected drill service. Request bodies are bound from
 * JSON and checked only by bean validation before they reach the service. Every failure is logged
 * and returned as code 101 with a fixed message, except an update without an id, which gets code
 * 102.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpEmergencyTrainingDrillEditBean;
import com.altetor.wwyt.bp.bean.BpEmergencyTrainingDrillListBean;
import com.altetor.wwyt.bp.service.BpEmergencyTrainingDrillService;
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
 * 培训应急演练(BpEmergencyTrainingDrill)应用控制器
 */
@RestController
@RequestMapping("/wwyt/bp-emergency-training-drill")
public class BpEmergencyTrainingDrillController {

    private static final Logger logger = LoggerFactory.getLogger(BpEmergencyTrainingDrillController.class);

    @Autowired
    private BpEmergencyTrainingDrillService bpEmergencyTrainingDrillService;

    /**
     * 创建
     */
    @RequestMapping("add")
    public Object add(@Valid @RequestBody BpEmergencyTrainingDrillEditBean entity) {
        try {
            // Nothing beyond @Valid is checked here before the bean goes to the service.
            bpEmergencyTrainingDrillService.add(entity);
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
    public Object update(@Valid @RequestBody BpEmergencyTrainingDrillEditBean entity) {
        try {
            // Tested inside the try before the service call, so the update never runs without a
            // key.
            if (entity.getId() == null) {
                return ResultBean.fail(102, "未指定主键");
            }
            bpEmergencyTrainingDrillService.update(entity);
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
    public Object page(Pageable page, BpEmergencyTrainingDrillListBean.Search condition) {
        try {
            Page<BpEmergencyTrainingDrillListBean> data= bpEmergencyTrainingDrillService.findByPage(page,condition);
            // Rows of the requested page and the total element count are handed to pageData.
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
            // The id is passed through as given, so a missing parameter reaches the service as
            // null.
            bpEmergencyTrainingDrillService.delete(id);
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
        return ResultBean.success("");
    }
}
