/*
 * CRUD endpoints for vehicle brand records under /pod/vehicle/brand that call PodVehicleBrandDao
 * directly, with no service in between. add and update share the DAO's upsert, and update only
 * adds a check that an id is present. Each DAO exception is logged and answered with code 101 and
 * a message for that action, so callers never see the exception itself.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodVehicleBrand;
import com.altetor.wwyt.pod.repository.PodVehicleBrandDao;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆类型Controller
 */
@RestController
@RequestMapping(value = "/pod/vehicle/brand")
public class PodVehicleBrandController {

    private static final Logger log = LoggerFactory.getLogger(PodVehicleBrandController.class);

    @Autowired
    private PodVehicleBrandDao podVehicleBrandDao;

    /**
     * There is no id check here, so whether a record is inserted or replaced is left to upsert.
     */
    @RequestMapping("add")
    public ResultBean add(@Valid PodVehicleBrand podVehicleBrand) {
        try {
            podVehicleBrandDao.upsert(podVehicleBrand);
            return ResultBean.success("");
        }catch (Exception e){
            log.error("车辆类型创建失败",e);
            return ResultBean.fail(101,"创建失败");
        }
    }

    @RequestMapping("update")
    public ResultBean update(@Valid PodVehicleBrand podVehicleBrand) {
        // StringUtils.isEmpty treats null and the empty string alike, so either one stops the
        // update before upsert is reached.
        if (StringUtils.isEmpty(podVehicleBrand.getId())) {
            return ResultBean.fail(101,"缺少主键信息");
        }
        try {
            podVehicleBrandDao.upsert(podVehicleBrand);
            return ResultBean.success("");
        }catch (Exception e){
            log.error("车辆类型更新失败："+podVehicleBrand.getBrandName(),e);
            return ResultBean.fail(101,"更新失败");
        }
    }

    @RequestMapping("delete")
    public ResultBean delete(String id) {
        try {
            // The id is passed to the DAO as received, with no null or format check.
            podVehicleBrandDao.delete(id);
            return ResultBean.success("");
        }catch (Exception e){
            log.error("车辆类型删除失败",e);
            return ResultBean.fail(101,"删除失败");
        }
    }

    @RequestMapping("findAll")
    public ResultBean findAll(String buildId) {
        try {
            return ResultBean.success(podVehicleBrandDao.findByBuild(buildId));
        }catch (Exception e){
            log.error("车辆类型查询失败",e);
            return ResultBean.fail(101,"查询失败");
        }
    }
}
