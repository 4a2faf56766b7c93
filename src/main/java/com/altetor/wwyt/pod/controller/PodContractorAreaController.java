/*
 * Exposes HTTP endpoints under pod/contractorArea to page, save and batch-delete contractor
 * activity area records. Each endpoint hands its validated parameter object straight to
 * PodContractorAreaService and wraps the outcome in a ResultBean. The service, injected once
 * through the constructor, is the only state.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.controller.param.PodContractorAreaAddParam;
import com.altetor.wwyt.pod.controller.param.PodContractorAreaQueryParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.entity.PodContractorArea;
import com.altetor.wwyt.pod.service.PodContractorAreaService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "承包商活动区域接口")
@RestController
@RequestMapping("pod/contractorArea")
public class PodContractorAreaController {

    private final PodContractorAreaService contractorAreaService;

    @ApiOperation("获取承包商活动区域类型列表")
    @GetMapping("list")
    public ResultBean get(@Valid PodContractorAreaQueryParam queryParam) {
        Page<PodContractorArea> data = contractorAreaService.findByPage(queryParam);
        return ResultBean.pageData(data.getContent(), data.getTotalElements());
    }

    @ApiOperation("新增或编辑承包商活动区域类型")
    @PostMapping("save")
    public ResultBean save(@RequestBody @Valid PodContractorAreaAddParam param) {
        contractorAreaService.insertOrUpdate(param.getContractorArea(), param.getAreaIds());
        return ResultBean.defaultSuccessResult();
    }

    @ApiOperation("批量删除承包商活动区域类型")
    @PostMapping("operationDel")
    public ResultBean delete(@RequestBody @Valid PodRiskRailDelParam delParam) {
        contractorAreaService.delBatch(delParam);
        return ResultBean.defaultSuccessResult();
    }

    @Autowired
    public PodContractorAreaController(final PodContractorAreaService contractorAreaService) {
        this.contractorAreaService = contractorAreaService;
    }
}
