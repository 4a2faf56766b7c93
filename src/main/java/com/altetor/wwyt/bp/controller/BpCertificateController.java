/*
 * Exposes REST endpoints under /bp/certificate that list, add, update, delete and fetch
 * qualification certificates. Each endpoint passes its arguments straight to BpCertificateService
 * and wraps what the service returns. Listing answers with CommonResult, while the other endpoints
 * answer with ResultBean. No handler here catches exceptions, so a service failure propagates out
 * of the handler.
 */
package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.bean.BpCertificateAddBean;
import com.altetor.wwyt.bp.bean.BpCertificateAddListBean;
import com.altetor.wwyt.bp.bean.BpCertificateListBean;
import com.altetor.wwyt.bp.service.BpCertificateService;
import com.altetor.wwyt.bp.vo.BpCertificateListVO;
import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.common.ajax.ResultBean;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "资质证件管理-证件管理")
@RestController
@RequestMapping("/bp/certificate")
public class BpCertificateController {

    @Autowired
    private BpCertificateService certificateService;

    /**
     * 查询列表
     *
     * @param userId 用户id，可选参数
     * @return
     */
    @ApiOperation(value = "资质证件列表", notes = "@author:sampleDev 资质证件列表")
    @GetMapping("getPage")
    public CommonResult<List<BpCertificateListVO>> listCertificate(Long userId){
        // userId may be null and is passed on unchanged, so any filtering by user happens in the
        // service.
        List<BpCertificateListVO> page =certificateService.listCertificate(userId);
        return CommonResult.success(page);
    }

    /**
     * 添加资质证件
     * @param bpCertificate
     * @return
     */
    @PostMapping("add")
    public ResultBean add(@RequestBody BpCertificateAddBean bpCertificate) throws ParseException {

        BpCertificateListBean add = certificateService.add(bpCertificate);
        // Writes every field of the saved bean to standard output by reflection, then wraps the
        // bean as the response body.
        System.out.println(ToStringBuilder.reflectionToString(add));
        return ResultBean.wrapSuccessfulResult(add);
    }
    /**
     * 修改资质证件
     * @param bpCertificate
     * @return
     */
    @PostMapping("update")
    public ResultBean edit(@RequestBody BpCertificateAddBean bpCertificate) throws Exception {
        // Shiro's Assert throws IllegalArgumentException when the id is null, so update is never
        // called for a record without a key.
        Assert.notNull(bpCertificate.getId(), "ID不能为空");
        BpCertificateListBean add = certificateService.update(bpCertificate);
        System.out.println(ToStringBuilder.reflectionToString(add));
        return ResultBean.wrapSuccessfulResult(add);
    }
    @PostMapping("delete")
    public ResultBean delete(Long id){
        certificateService.delete(id);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("getById")
    public ResultBean getById(Long id) {
        // The detail comes back as BpCertificateAddListBean, a different type from the
        // BpCertificateListBean that add and update return.
        BpCertificateAddListBean byId = certificateService.getById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }
}
