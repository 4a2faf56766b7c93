/*
 * Vehicle endpoints under /pod/vehicle that write, delete and query vehicles through
 * PodVehicleDao. Before add or update writes anything, the driver and vehicle serial numbers are
 * each passed to PodLocationLableService.checkSnBindeByOtherBuilding. An exception from either
 * check, like any DAO exception, is logged and answered with code 101.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodVehicle;
import com.altetor.wwyt.pod.pojo.VehicleDto;
import com.altetor.wwyt.pod.repository.PodVehicleDao;
import com.altetor.wwyt.pod.service.PodLocationLableService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/vehicle")
public class PodVehicleController {

    private static final Logger log = LoggerFactory.getLogger(PodVehicleController.class);

    @Autowired
    private PodVehicleDao podVehicleDao;
    @Autowired
    private PodLocationLableService podLocationLableService;

    @RequestMapping("add")
    public ResultBean add(@Valid PodVehicle podVehicle) {
        try {
            // Both checks run before upsert, so if either one throws, no write happens.
            podLocationLableService.checkSnBindeByOtherBuilding(podVehicle.getDriverSn());
            podLocationLableService.checkSnBindeByOtherBuilding(podVehicle.getVehicleSn());

            podVehicleDao.upsert(podVehicle);
            return ResultBean.success("");
        }catch (Exception e){
            log.error("车辆添加失败",e);
            return ResultBean.fail(101,"添加失败");
        }
    }

    @RequestMapping("update")
    public ResultBean update(@Valid PodVehicle podVehicle) {
        // A null or empty id stops the update before the serial-number checks run.
        if (StringUtils.isEmpty(podVehicle.getId())) {
            return ResultBean.fail(101,"缺少主键信息");
        }
        try {
            podLocationLableService.checkSnBindeByOtherBuilding(podVehicle.getDriverSn());
            podLocationLableService.checkSnBindeByOtherBuilding(podVehicle.getVehicleSn());

            podVehicleDao.upsert(podVehicle);
            return ResultBean.success("");
        }catch (Exception e){
            log.error("车辆修改失败："+podVehicle.getType(),e);
            return ResultBean.fail(101,"修改失败");
        }
    }

    @RequestMapping("delete")
    public ResultBean delete(String[] ids) {
        try {
            podVehicleDao.delete(ids);
            return ResultBean.success("");
        }catch (Exception e){
            log.error("车辆删除失败",e);
            return ResultBean.fail(101,"删除失败");
        }
    }

    @RequestMapping("find")
    public ResultBean find(@Valid VehicleDto vehicleDto) {
        try {
            return ResultBean.success(podVehicleDao.find(vehicleDto));
        }catch (Exception e){
            log.error("车辆查询失败",e);
            return ResultBean.fail(101,"查询失败");
        }
    }
}
