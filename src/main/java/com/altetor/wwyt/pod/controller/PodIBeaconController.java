/*
 * Serves beacon data over HTTP under pod/iBeacon, handing each call to PodIBeaconService. It can
 * list the beacons for one floor after checking that the request carries a tenant and an
 * organisation. It can also start a resync on demand and return every beacon as view objects.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.vo.PodIBeaconVO;
import com.altetor.wwyt.pod.entity.PodIBeacon;
import com.altetor.wwyt.pod.service.PodIBeaconService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/iBeacon")
public class PodIBeaconController {
    private static final Logger log = LoggerFactory.getLogger(PodIBeaconController.class);
    private static final String DEFEAT_VALUE = "操作失败，请稍后重试";
    private static final String GET_NOT_USER_INFORMATION = "未获取到用户信息";

    @Autowired
    private PodIBeaconService iBeaconService;

    /**
     * 加载ibeacon的列表数据
     */
    @RequestMapping("loadBeaconsByFloorNo")
    private ResultBean loadBeaconsByFloorNo(String floorNo) {

        // Tenant id and org code come from the request Context. If either is missing, the call
        // stops with the "user information not obtained" error before any beacon lookup.
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        if(currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }
        List<PodIBeacon> iBeacons = iBeaconService.loadBeaconsByFloorNo(floorNo);
        return ResultBean.wrapSuccessfulResult(iBeacons);
    }

    /**
     * 手动触发同步IBeacon数据
     */
    @RequestMapping("resync")
    public ResultBean refreshIbeacon() {
        // The refresh runs inside this request, so the success result is only returned once
        // refresh() has come back without throwing.
        iBeaconService.refresh();
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("getAll")
    public ResultBean getAll() {
        List<PodIBeaconVO>podIBeacon = iBeaconService.findAll();
        return ResultBean.success(podIBeacon);
    }
}
