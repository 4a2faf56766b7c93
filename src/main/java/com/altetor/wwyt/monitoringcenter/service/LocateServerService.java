/*
 * Declares a locate-server alarm source that gives a list of McAlarmMessageBean items and a
 * separate LocateServerAlarmResult.
 */
package com.altetor.wwyt.monitoringcenter.service;

import com.altetor.wwyt.monitoringcenter.bean.LocateServerAlarmResult;
import com.altetor.wwyt.monitoringcenter.bean.McAlarmMessageBean;

import java.util.List;

public interface LocateServerService {

    List<McAlarmMessageBean> alarmMessages();

    LocateServerAlarmResult getLocateServerAlarmResult();


}
