/*
 * Provides one endpoint that hands an alarm handling request, given by type and an optional
 * reason, to PodAlarmHandleService.handleAll and rejects a blank type.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.service.PodAlarmHandleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pod/alarm")
public class PodAlarmController {

    @Autowired
    private PodAlarmHandleService podAlarmHandleService;

    /**
     * 处理报警
     *
     * @param type      处理类型
     * @param handleMsg 处理原因
     */
    @RequestMapping("handle")
    public ResultBean handleAll(String type, String handleMsg) {
        // Starts as the default success result. It is replaced only when type is blank, which
        // returns -90 without calling the service.
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        if (StringUtil.isEmpty(type)) {
            resultBean = ResultBean.wrapErrorResult(-90, "type不能为空");
            return resultBean;
        }
        // handleMsg is forwarded as received and may be null or empty.
        podAlarmHandleService.handleAll(type, handleMsg);
        return resultBean;
    }

}
