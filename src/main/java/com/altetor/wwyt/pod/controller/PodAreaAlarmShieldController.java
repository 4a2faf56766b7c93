/*
 * Exposes paging, add, edit and delete for area alarm shields under pod/alarmShield. Form
 * parameters are bound onto DTOs that Spring validates through @Valid before they are handed to
 * PodAreaAlarmShieldService.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.dto.request.PodAlarmShieldAddRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAlarmShieldDeleteRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAlarmShieldEditRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmShieldListRequestDTO;
import com.altetor.wwyt.pod.service.PodAreaAlarmShieldService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodAreaAlarmShieldVO;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/alarmShield")
public class PodAreaAlarmShieldController {

    @Autowired
    private PodAreaAlarmShieldService podAreaAlarmShieldService;

    @RequestMapping("getPage")
    @ResponseBody
    public ResultBean list(@Valid PodAreaAlarmShieldListRequestDTO requestDTO) {
        // A validation failure stops the request before this call. The PageData's data and length
        // feed ResultBean.pageData.
        PageData<PodAreaAlarmShieldVO> pageData = this.podAreaAlarmShieldService.getPage(requestDTO);
        return ResultBean.pageData(pageData.getData(),pageData.getLength());
    }

    @RequestMapping("add")
    @ResponseBody
    public ResultBean add(@Valid PodAlarmShieldAddRequestDTO addRequestDTO) {
        // The success result is built before the save. If the service throws, the exception
        // propagates and this result is never returned; edit and delete follow the same order.
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        this.podAreaAlarmShieldService.save(addRequestDTO);
        return resultBean;
    }

    @RequestMapping("edit")
    @ResponseBody
    public ResultBean edit(@Valid PodAlarmShieldEditRequestDTO editRequestDTO) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        this.podAreaAlarmShieldService.edit(editRequestDTO);
        return resultBean;
    }

    @RequestMapping("delete")
    @ResponseBody
    public ResultBean edit(@Valid PodAlarmShieldDeleteRequestDTO requestDTO) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // This method overloads the name edit but is mapped to the delete path. Only the id from
        // the validated DTO reaches the service.
        this.podAreaAlarmShieldService.delete(requestDTO.getId());
        return resultBean;
    }

}
