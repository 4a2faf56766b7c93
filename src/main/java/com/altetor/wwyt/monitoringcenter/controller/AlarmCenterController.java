/*
 * Exposes alarm-center endpoints under /alarm-center: both list endpoints set the query's state
 * flag (1 for handled, 0 for unhandled) before passing the request-bound query to
 * AlarmCenterService.queryAlarmMesssage, and the detail endpoint wraps the service's handler bean
 * for an id and module in a success result.
 */
package com.altetor.wwyt.monitoringcenter.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterHandlerBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterQueryBean;
import com.altetor.wwyt.monitoringcenter.service.AlarmCenterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/alarm-center")
public class AlarmCenterController {

    @Autowired
    private AlarmCenterService alarmCenterService;

    /**
     * 已处理告警列表
     */
    @RequestMapping("/handledList")
    public ResultBean handledList(final AlarmCenterQueryBean queryBean) {
        // Overwrites any state bound from the request, so callers cannot pick the state through
        // this endpoint.
        queryBean.setState(1);
        return alarmCenterService.queryAlarmMesssage(queryBean);
    }

    /**
     * 未处理告警列表
     */
    @RequestMapping("/unhandledList")
    public ResultBean unhandledList(final AlarmCenterQueryBean queryBean) {
        // Same override as above, with state 0 for the unhandled list.
        queryBean.setState(0);
        return alarmCenterService.queryAlarmMesssage(queryBean);
    }

    /**
     * 获取告警详情
     */
    @RequestMapping("/getAlarmDetail")
    public ResultBean getAlarmDetail(final Long id, final String module) {
        final AlarmCenterHandlerBean handlerBean = this.alarmCenterService.getAlarmHandlerDetail(id, module);
        return ResultBean.success(handlerBean);
    }

}
