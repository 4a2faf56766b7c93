/*
 * Manages vehicle brand entities through PodVehicleBrandEntityService and shares the
 * pod/vehicle/brand prefix with PodVehicleBrandController under different endpoint names. Every
 * endpoint except batchSave first reads the tenant id and org code from Context and refuses to go
 * on without them; save also stamps both onto the entity. Results come back either from a
 * ResultBean that the service fills or from a wrapper around the returned entity, and an exception
 * is printed and turned into a generic failure. batchSave calls save for each item inside a
 * transaction and aborts by throwing on the first failure.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodVehicleBrandEntity;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodVehicleBrandEntityService;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆品牌管理。
 */
@RestController
@RequestMapping("pod/vehicle/brand")
public class PodVehicleBrandEntityController {
    private static final Logger log = LoggerFactory.getLogger(PodVehicleBrandEntityController.class);
    private static final String DEFEAT_VALUE = "操作失败，请稍后重试";
    private static final String GET_NOT_USER_INFORMATION = "未获取到用户信息";

    @Autowired
    private PodVehicleBrandEntityService vehicleBrandEntityService;

    @RequestMapping("save")
    public ResultBean save(@Valid PodVehicleBrandEntity dto) {

        try {
            // The service reports its outcome by setting values on this bean, which is returned as
            // is.
            ResultBean resultBean = new ResultBean();
            //获取用户信息
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            dto.setTenentId(currentTenantId);
            dto.setOrgCode(currentOrgCode);

            vehicleBrandEntityService.saveOne(dto, resultBean);

            return resultBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
    }

    @RequestMapping("list")
    public ResultBean list(int page, int size) {
        // Clients send 1-based page numbers while PageRequest is 0-based, so page=1 fetches the
        // first page; page=0 becomes -1, and PageRequest.of then throws outside the try block.
        page--;
        // Ordering by id descending puts the highest ids first.
        Sort sort1 = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable = PageRequest.of(page, size, sort1);
        try {
            //获取用户信息
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            // The tenant and org are only checked above and are not passed to findPage.
            Page<PodVehicleBrandEntity> data = vehicleBrandEntityService.findPage(pageable);

            return ResultBean.pageData(data.getContent(), data.getTotalElements());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
    }

    @RequestMapping("batchDelete")
    public ResultBean batchDelete(String json) {
        try {
            // The ids are parsed before the user-context check; a parse exception lands in the
            // catch block and yields the generic failure.
            List<Long> ids = JsonUtil.fromListJson(json, Long.class);
            ResultBean resultBean = new ResultBean();

            //获取用户信息
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            // The outcome is whatever the service sets on resultBean, which is returned unchanged.
            vehicleBrandEntityService.batchDelete(ids, resultBean);

            return resultBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
    }

    @RequestMapping("findById")
    public ResultBean findById(long id) {
        try {
            ResultBean resultBean = new ResultBean();

            //获取用户信息
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            // Here the tenant id is compared with 0 rather than null; unboxing a null id throws
            // NullPointerException, which the catch turns into the generic failure.
            if (currentTenantId == 0 || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            // When the service returns null, the bean it was given is returned as the response;
            // otherwise the entity is wrapped as a success.
            PodVehicleBrandEntity podVehicleTypeEntity = vehicleBrandEntityService.findById(id, resultBean);

            if (podVehicleTypeEntity == null) {
                return resultBean;
            }

            return ResultBean.wrapSuccessfulResult(podVehicleTypeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
    }

    @RequestMapping("findByName")
    public ResultBean findByName(String name) {
        try {
            ResultBean resultBean = new ResultBean();
            //获取用户信息
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();
            // Uses the same 0 comparison as findById, so a null tenant id also ends in the generic
            // failure.
            if (currentTenantId == 0 || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            PodVehicleBrandEntity podVehicleTypeEntity = vehicleBrandEntityService.findByName(name, resultBean);

            if (podVehicleTypeEntity == null) {
                return resultBean;
            }
            return ResultBean.wrapSuccessfulResult(podVehicleTypeEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
    }

    /**
     * Expects a JSON array of brand objects; an empty string is rejected before parsing, and a
     * null parse result gets its own error message.
     */
    @RequestMapping("batchSave")
    @Transactional
    public ResultBean batchSave(String batchSaveJson) {
        ResultBean resultBean = new ResultBean();
        if (StringUtil.isEmpty(batchSaveJson)) {
            return ResultBean.wrapErrorResultDefault("车辆品牌信息不能为空");
        }
        // JSON 解析
        List<PodVehicleBrandEntity> dtoList = JsonUtil.fromListJson(batchSaveJson, PodVehicleBrandEntity.class);
        if (dtoList == null) {
            return ResultBean.wrapErrorResultDefault("车辆品牌信息Json解析失败");
        }
        //保存
        for (PodVehicleBrandEntity dto : dtoList) {
            // save catches its own exceptions and returns an error bean, so a failed item shows
            // only through a non-zero code. PodBizException must be unchecked because the method
            // declares no throws clause, so throwing it lets the transaction roll back the earlier
            // saves from this call.
            resultBean = save(dto);
            if (resultBean.getCode() != 0) {
                // 事务回滚.
                throw new PodBizException(resultBean.getCode(), resultBean.getMsg());
            }
        }
        // For an empty array the loop never runs, and the freshly created ResultBean is returned.
        return resultBean;
    }

}
