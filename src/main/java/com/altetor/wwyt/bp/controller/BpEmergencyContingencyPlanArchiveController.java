/*
 * Handles archiving of emergency contingency plans. Archiving is allowed only once a plan has
 * passed audit, and archived results can be deleted by id. The plan's state is read through
 * BpEmergencyContingencyPlanService, and the archive work itself is done by
 * BpEmergencyContingencyPlanArchiveService. Every exception is logged and returned as code 101.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanArchiveService;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanService;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应急预案结果归档
 */
@RestController
@RequestMapping("/wwyt/bp-emergency-contingency-plan-archive")
public class BpEmergencyContingencyPlanArchiveController {

    private static final Logger logger = LoggerFactory
            .getLogger(BpEmergencyContingencyPlanArchiveController.class);

    @Autowired
    private BpEmergencyContingencyPlanArchiveService bpEmergencyContingencyPlanArchiveService;

    @Autowired
    private BpEmergencyContingencyPlanService bpEmergencyContingencyPlanService;

    /**
     * 删除操作
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpEmergencyContingencyPlanArchiveService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
            return ResultBean.fail(101, "删除失败");
        }
    }

    /**
     * 归档
     */
    @RequestMapping("archive")
    public Object archive(Long id) {
        try {
            BpEmergencyContingencyPlan bpEmergencyContingencyPlan = bpEmergencyContingencyPlanService.findById(id);
            // The plan's state must equal the AUDIT_PASS id; otherwise archive returns code 102
            // without archiving.
            if (bpEmergencyContingencyPlan.getState() != RegulationDocumentTypes.AUDIT_PASS.getId()) {
                return ResultBean.fail(102, "预案未审核通过");
            }
            // Archiving is called with the plan id that was checked above, not with a separate
            // archive id.
            bpEmergencyContingencyPlanArchiveService.archive(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("重新编制失败", e);
            return ResultBean.fail(101, "重新编制失败");
        }
    }

}
