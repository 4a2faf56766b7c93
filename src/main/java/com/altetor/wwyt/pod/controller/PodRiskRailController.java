/*
 * Exposes risk-area endpoints under pod/riskRail that pass straight through to PodRiskRailService
 * and wrap its results in ResultBean. Save is the only handler with logic of its own. It parses a
 * JSON text parameter into PodRiskRailParam and rewrites negative floor numbers. It then hands the
 * whole parameter to insertOrUpdate, which serves both create and update.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailQueryParam;
import com.altetor.wwyt.pod.dto.SingleCardDto;
import com.altetor.wwyt.pod.entity.PodRiskRail;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodRiskRailService;
import com.altetor.wwyt.pod.util.PageData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 风险区域
 *
 */
@Api(tags = "风险区域接口")
@RestController
@RequestMapping("pod/riskRail")
public class PodRiskRailController {

    /**
     * Injected through the constructor and used by every handler.
     */
    private final PodRiskRailService podRiskRailService;

    /**
     * 新增或修改
     * @param riskRailParam 风险区域参数
     */
    @RepeatRequestHandleAnnotation(method = "riskRail.save", module = "pod")
    @ApiOperation("保存风险区域")
    @PostMapping("save")
    public ResultBean save(String riskRailParam) {
        String negativeFloor = "Floor-";
        // The form field holds JSON text rather than a bound object, so its shape must match
        // PodRiskRailParam, with the rail nested inside it.
        PodRiskRailParam podRiskRailParam = JsonUtil.fromJson(riskRailParam, PodRiskRailParam.class);
        PodRiskRail podRiskRail = podRiskRailParam.getPodRiskRail();
        // 负数楼层：把楼层号中的 - 替换成 B
        if(StringUtils.hasText(podRiskRail.getFloorNo()) && podRiskRail.getFloorNo().contains(negativeFloor)){
            podRiskRail.setFloorNo(podRiskRail.getFloorNo().replaceAll("-", "B"));
            // Stores the changed rail back into the parameter before it is saved.
            podRiskRailParam.setPodRiskRail(podRiskRail);
        }
        podRiskRailService.insertOrUpdate(podRiskRailParam);

        return ResultBean.defaultSuccessResult();
    }

    /**
     * 风险区域列表
     */
    @ApiOperation("获取风险区域列表")
    @GetMapping("list")
    public ResultBean get(@Valid PodRiskRailQueryParam riskRailQueryParam) {
        // Paging and filters come from the validated query parameter, and the service returns the
        // page already shaped as PageData.
        PageData<PodRiskRailParam> riskRailParams = podRiskRailService.findByPage(riskRailQueryParam);

        return ResultBean.success(riskRailParams);
    }

    /**
     * 根据id查风险区域详情
     */
    @GetMapping("getOne")
    public ResultBean getOne(Long id) {
        // The id goes to the service without a null check here.
        PodRiskRailParam riskRail = podRiskRailService.findOne(id);

        return ResultBean.success(riskRail);
    }

    /**
     * 批量删除风险区域
     */
    @ApiOperation("批量删除风险区域")
    @DeleteMapping("delBatch")
    public ResultBean delete(@RequestBody @Valid PodRiskRailDelParam delParam) {
        podRiskRailService.delBatch(delParam);

        return ResultBean.defaultSuccessResult();
    }

    /**
     * 大屏显示卡片
     */
    @GetMapping("bigScreenDisplay")
    public ResultBean getInfo(Long id) {
        // Fetches the single-card data for the big-screen view of one risk area.
        SingleCardDto info = podRiskRailService.getInfo(id);

        return ResultBean.success(info);
    }


    @Autowired
    public PodRiskRailController(final PodRiskRailService podRiskRailService) {
        this.podRiskRailService = podRiskRailService;
    }
}
