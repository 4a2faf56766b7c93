/*
 * Answers history-track queries under pod/user: a person's path over a time window in the current
 * building, the track of one sn, and the list of history-path bindings filtered by keyword. Each
 * handler passes its parameters to PodHistoryService. The first two return the service's
 * ResultBean unchanged, and the last wraps the returned map in a success result.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.request.PodHistoryPathRequestDTO;
import com.altetor.wwyt.pod.service.PodHistoryService;

import java.util.Map;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("pod")
public class PodUserHistoryPathController {

    @Autowired
    private PodHistoryService podHistoryService;

    /**
     * The constructor does nothing; the service is set afterwards through field injection.
     */
    @Autowired
    public PodUserHistoryPathController() {
    }

    @RequestMapping("user/historyPath")
    @ResponseBody
    public ResultBean historyPath(@Valid PodHistoryPathRequestDTO requestDTO) {
        // @Valid checks the request DTO before this runs, and the building id comes from Context
        // rather than from the request.
        return podHistoryService.searchUserPath(Context.getBuildId(), requestDTO.getSn(),
                requestDTO.getStartTime(), requestDTO.getEndTime());
    }

    @RequestMapping("user/employeeTrack")
    @ResponseBody
    public ResultBean employeeTrack(String sn) {
        // sn is forwarded unchecked, so a missing value reaches the service as null.
        return podHistoryService.employeeTrack(sn);
    }

    @RequestMapping("user/historyPathBinder/list")
    @ResponseBody
    public ResultBean getHistoryPathBindList(String keyword) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The keyword may be null or empty and is passed on as is; the service's map becomes the
        // response data.
        Map<String, Object> historyPathBindList = podHistoryService.findHistoryPathBindList(keyword);
        resultBean.setData(historyPathBindList);
        return resultBean;
    }
}
