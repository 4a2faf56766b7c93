/*
 * Serves data for a large-screen display under pod/bigscreen: counts, summaries, nearby items,
 * employee and online-employee pages, online vehicles, binder info, vehicle speeds and label data.
 * Most endpoints start from ResultBean.defaultSuccessResult(), put the PodBigScreenService result
 * into its data and return it. Several also pass the current org code and tenant id from Context
 * to the service. No endpoint here catches service exceptions. The car/speed and label endpoints
 * also set code 0 explicitly after filling the data.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Maps;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.BindLabelContainer;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.request.GetBigscreenBinderRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodBigScreenEmployeeListRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodNearbyRequestDTO;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodCarSpeedService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodBigScreenEmployeeVO;
import com.altetor.wwyt.pod.vo.PodBigScreenSummaryVO;
import com.altetor.wwyt.pod.vo.PodBinderInfoVO;
import com.altetor.wwyt.pod.vo.PodDisplayDataSummaryVO;
import com.altetor.wwyt.pod.vo.PodVehicleVo;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/bigscreen")
public class PodBigScreenController {


    @Autowired
    private PodBigScreenService podBigScreenService;

    @Autowired
    private PodCarSpeedService podCarSpeedService;

    @RequestMapping("getDataCount")
    @ResponseBody
    public ResultBean getDataCount() {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodDisplayDataSummaryVO dataCount = podBigScreenService.getDataCount(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        resultBean.setData(dataCount);
        return resultBean;
    }

    @RequestMapping("summary")
    @ResponseBody
    public ResultBean summary() {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodBigScreenSummaryVO dataCount = podBigScreenService.summary(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        resultBean.setData(dataCount);
        return resultBean;
    }

    @RequestMapping("nearby")
    @ResponseBody
    public ResultBean nearby(@Valid PodNearbyRequestDTO requestDTO) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The service's map is returned as the data payload unchanged.
        Map<String, Object> nearby = podBigScreenService.nearby(requestDTO, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        resultBean.setData(nearby);
        return resultBean;
    }

    @RequestMapping("employee/list")
    @ResponseBody
    public ResultBean getEmployeeList(@Valid PodBigScreenEmployeeListRequestDTO requestDTO) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // Paging details travel inside the validated request DTO, and the service returns a
        // PageData page of employee views.
        PageData<PodBigScreenEmployeeVO> vos = podBigScreenService.getEmployeeList(requestDTO, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        resultBean.setData(vos);
        return resultBean;
    }

    @RequestMapping("employee/online/list")
    @ResponseBody
    public ResultBean getEmployeeOnlineList(@Valid PodBigScreenEmployeeListRequestDTO requestDTO) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PageData<PodBigScreenEmployeeVO> vos = podBigScreenService.getEmployeeOnlineList(requestDTO, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        resultBean.setData(vos);
        return resultBean;
    }

    @GetMapping("getVehicle")
    public ResultBean getVehicle(String keyword){
        // Unlike most endpoints here, this one wraps the list with ResultBean.success and passes
        // no org or tenant context, only the optional keyword.
        List<PodVehicleVo> voList = podBigScreenService.findVehicleOnLine(keyword);
        return ResultBean.success(voList);
    }


    @RequestMapping("getBinderInfo")
    public ResultBean getEmployeeOnlineList(@Valid GetBigscreenBinderRequestDTO requestDTO) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodBinderInfoVO vo = podBigScreenService.getBinderInfo(requestDTO);
        resultBean.setData(vo);
        return resultBean;
    }

    /**
     * 按mac列表获取车辆速度
     * @return
     */

    @RequestMapping("car/speed")
    @ResponseBody
    public ResultBean getCarSpeed(@RequestBody String body)
    {
        ResultBean resultBean = ResultBean.defaultSuccessResult();


        // The raw body is parsed as a JSON array of MAC strings, e.g. ["a","b"].
        List<String> list =  JsonUtil.fromListJson(body, String.class);

        Map<String ,String> map = Maps.newHashMap();

        // A null or empty list yields an empty map. Otherwise each MAC maps to the speed string
        // the service returns for it, and a repeated MAC just overwrites its own entry.
        if(!CollectionUtils.isEmpty(list)){
            list.forEach(mac->{
                String speed = podCarSpeedService.getSpeed(mac);
                map.put(mac,speed);
            });
        }

        resultBean.setData(map);

        resultBean.setCode(0);

        return resultBean;
    }

    /**
     * 获取当前标签接口
     * @return
     */
    @RequestMapping("labelInfo/getAll")
    @ResponseBody
    public ResultBean findAllLabelInfo(){
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // No Context values are passed here, unlike the version endpoint below, which passes org
        // code and tenant id.
        BindLabelContainer allLabelInfo = podBigScreenService.findAllLabelInfo();
        resultBean.setData(allLabelInfo);
        resultBean.setCode(0);
        return resultBean;
    }

    /**
     * 获取标签数据版本接口
     * @return
     */
    @RequestMapping("labelInfo/version/get")
    @ResponseBody
    public ResultBean findAllLabelInfoVersion(){
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The version is a primitive long, so the data field always holds a number, never null.
        long labelInfoVersion = podBigScreenService.findLabelInfoVersion(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        resultBean.setData(labelInfoVersion);
        resultBean.setCode(0);
        return resultBean;
    }
}
