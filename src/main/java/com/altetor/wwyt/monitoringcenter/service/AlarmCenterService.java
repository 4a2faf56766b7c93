/*
 * Declares alarm center operations: one turns a query bean into a ResultBean of alarm messages,
 * the other returns handler details for an alarm id and handling user id.
 */
package com.altetor.wwyt.monitoringcenter.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterHandlerBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmCenterQueryBean;

public interface AlarmCenterService {

    ResultBean queryAlarmMesssage(AlarmCenterQueryBean queryBean);

    AlarmCenterHandlerBean getAlarmHandlerDetail(Long alarmId, String handUserId);

}
