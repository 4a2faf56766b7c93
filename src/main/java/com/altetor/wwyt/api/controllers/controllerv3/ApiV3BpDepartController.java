/*
 * Serves department records for a build through POST endpoints for lookup and delete by unique id,
 * single add and update, and batch import. Each handler checks the token against the body's
 * buildId and passes the returned appId and that buildId to carryBuildData. Only then does it call
 * ApiV3BpDepartmentService, so the service runs after both steps. Lookup and delete share the
 * ApiV3BpJobIdReq body type, while batch import wraps ApiBpDepartImportBean items in ApiV2DataReq.
 */
package com.altetor.wwyt.api.controllers.controllerv3;

import com.altetor.wwyt.api.bean.ApiBpDepartImportBean;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2TokenReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpDepartSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpDepartUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BpJobIdReq;
import com.altetor.wwyt.api.filter.ApiSetBuildDataConfig;
import com.altetor.wwyt.api.services.servicev2.ApiV2TokenVerifyService;
import com.altetor.wwyt.api.services.servicev3.ApiV3BpDepartmentService;
import com.altetor.wwyt.common.model.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "对接5in1 部门接口")
@Slf4j
@RestController
@RequestMapping("/api/v3/departs")
public class ApiV3BpDepartController {

    @Autowired
    private ApiV3BpDepartmentService departmentService;
    @Autowired
    private ApiSetBuildDataConfig apiSetBuildDataConfig;
    @Autowired
    private ApiV2TokenVerifyService apiV2TokenVerifyService;


    /**
     * getByUniqueId
     * <根据uniqueId查询部门>
     */
    @ApiOperation("通过unique_id查询部门")
    @PostMapping("/get")
    public CommonResult get(@RequestBody @Valid ApiV3BpJobIdReq apiV3BpDepart,
                             HttpServletRequest request) {
        // The check must run first because carryBuildData takes its appId; an exception here ends
        // the request before any department data is touched.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpDepart.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpDepart.getBuildId());
        // Whatever getByUniqueId returns is sent back directly as the response data, whereas the
        // write handlers return fixed text instead.
        return CommonResult.success(departmentService.getByUniqueId(apiV3BpDepart));
    }


    /**
     * addDepart
     * <添加部门>
     */
    @ApiOperation("新增部门")
    @PostMapping("/add")
    public CommonResult add(@RequestBody @Valid ApiV3BpDepartSaveReq apiV3BpDepartSaveReq,
                                 HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpDepartSaveReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpDepartSaveReq.getBuildId());
        // addDepart returns nothing, so the success text is sent whenever it completes without
        // throwing.
        departmentService.addDepart(apiV3BpDepartSaveReq);
        return CommonResult.success("添加成功");
    }


    /**
     * updateDepart
     * <修改部门>
     */
    @ApiOperation("修改部门")
    @PostMapping("/update")
    public CommonResult update(@RequestBody @Valid ApiV3BpDepartUpdateReq apiV3BpDepartUpdateReq,
                                 HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpDepartUpdateReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpDepartUpdateReq.getBuildId());
        // Update has its own request type, separate from add, and is passed to the service whole,
        // with its buildId included.
        departmentService.updateDepart(apiV3BpDepartUpdateReq);
        return CommonResult.success("修改成功");
    }

    /**
     * deleteDepart
     * <删除部门>
     */
    @ApiOperation("删除部门")
    @PostMapping("/delete")
    public CommonResult delete(@RequestBody @Valid ApiV3BpJobIdReq apiV3BpJobIdReq,
                               HttpServletRequest request) {
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpJobIdReq.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpJobIdReq.getBuildId());
        // Delete reuses the lookup body type, so the same unique-id payload that reads a
        // department also removes it.
        departmentService.deleteDepart(apiV3BpJobIdReq);
        return CommonResult.success("删除成功");
    }

    /**
     * <批量入库>
     */
    @ApiOperation("批量导入")
    @PostMapping("/batchImport")
    public CommonResult batchImport(@RequestBody @Valid ApiV2DataReq<ApiBpDepartImportBean> apiV3BpDepart,
                                    HttpServletRequest request) {
        // Batch import passes the entire ApiV2DataReq, so the service receives the buildId
        // together with the items.
        ApiV2TokenReq parameterVo = apiV2TokenVerifyService.verifyTokenBuildId(request, apiV3BpDepart.getBuildId());
        apiSetBuildDataConfig.carryBuildData(parameterVo.getAppId(), apiV3BpDepart.getBuildId());
        departmentService.batchImportDepart(apiV3BpDepart);
        return CommonResult.success("批量添加成功");
    }

}
