/*
 * Exposes vehicle toolkit endpoints under /pod/vehicle/toolkit that pass form-bound entities or
 * query text straight to PodVehicleToolKitService and wrap the outcome in CommonResult. Save,
 * delete and update return a fixed success message once the service call returns. No exception is
 * caught here, so service failures propagate out of these handlers. Two GET endpoints return the
 * lists of vehicle serials and beacons that the service finds for the given text.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.pod.entity.PodVehicleToolKit;
import com.altetor.wwyt.pod.service.PodVehicleToolKitService;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/vehicle/toolkit")
public class PodVehicleToolKitController {
    @Autowired
    private PodVehicleToolKitService podVehicleToolKitService;

    @PostMapping(value = "save")
    public CommonResult save(@Valid PodVehicleToolKit entity){
        // The entity is bound from request parameters and validated before this runs; the reply
        // text does not depend on what the service did.
        podVehicleToolKitService.saveKit(entity);
        return CommonResult.success("保存成功");
    }

    @PostMapping(value = "delete")
    public CommonResult delete(String id){
        podVehicleToolKitService.seleteKit(id);
        return CommonResult.success("删除成功");
    }
    @PostMapping(value = "update")
    public CommonResult update(@Valid PodVehicleToolKit entity){
        podVehicleToolKitService.updatekit(entity);
        return CommonResult.success("更新成功");
    }
    @PostMapping(value = "queryList")
    public CommonResult queryList(){
        List<PodVehicleToolKit> list=podVehicleToolKitService.queryList();
        return CommonResult.success(list);
    }

    @GetMapping(value = "/vehicleSn/fuzzyQuery")
    public CommonResult vehicleSnFuzzyQuery(String vehicleSn){
        List<String> sns = podVehicleToolKitService.fuzzyQueryVehicleSn(vehicleSn);
        return CommonResult.success(sns);
    }

    @GetMapping(value = "/vehicleBeacon/fuzzyQuery")
    public CommonResult vehicleBeaconFuzzyQuery(String vehicleBeacon){
        List<String> beacons = podVehicleToolKitService.fuzzyQueryBeacon(vehicleBeacon);
        return CommonResult.success(beacons);
    }

}
