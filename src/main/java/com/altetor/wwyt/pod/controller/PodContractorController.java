/*
 * Exposes HTTP endpoints under pod/contractor to page, save and batch-delete contractors,
 * delegating each to PodContractorService and returning a ResultBean. Saving differs from the
 * other two: it reads multipart form fields rather than JSON, so pictures can be uploaded with the
 * record.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.controller.param.PodContractorQueryParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodContractor;
import com.altetor.wwyt.pod.service.PodContractorService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "承包商接口")
@RestController
@RequestMapping("pod/contractor")
public class PodContractorController {

    private final PodContractorService contractorService;

    @ApiOperation("获取承包商列表")
    @GetMapping("list")
    public ResultBean get(@Valid PodContractorQueryParam queryParam) {
        // Paged results are reduced to the page content and the total element count.
        Page<PodContractor> data = contractorService.findByPage(queryParam);
        return ResultBean.pageData(data.getContent(), data.getTotalElements());
    }

    @ApiOperation("新增或编辑承包商")
    @PostMapping("save")
    public ResultBean save(@Valid PodContractor podContractor, String ids, MultipartFile[] picList) {
        List<Long> userIdList = JsonUtil.fromListJson(ids, Long.class);
        contractorService.insertOrUpdate(podContractor, userIdList, picList);
        return ResultBean.defaultSuccessResult();
    }

    @ApiOperation("批量删除承包商")
    @PostMapping("operationDel")
    public ResultBean delete(@RequestBody @Valid PodRiskRailDelParam delParam) {
        contractorService.delBatch(delParam);
        return ResultBean.defaultSuccessResult();
    }

    @Autowired
    public PodContractorController(final PodContractorService contractorService) {
        this.contractorService = contractorService;
    }
}
