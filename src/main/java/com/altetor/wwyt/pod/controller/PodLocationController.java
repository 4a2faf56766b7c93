/*
 * Answers one request that looks up the location for a serial number through PodLocationService
 * and returns it inside a ResultBean.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodLocationVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class PodLocationController {

    @Autowired
    private PodLocationService podLocationService;

    @RequestMapping("pod/location/get")
    @ResponseBody
    public ResultBean getLocation(String sn) {
        // A null or empty sn fails with code -90 before the service is called.
        if (StringUtil.isEmpty(sn)) {
            ResultBean resultBean = ResultBean.fail(-90, "sn cannot be empty");
            return resultBean;
        }
        PodLocationVO location = podLocationService.getLocation(sn);
        // Whatever the service returns, including null, is set as the data of a default success
        // result.
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(location);
        return resultBean;
    }
}
