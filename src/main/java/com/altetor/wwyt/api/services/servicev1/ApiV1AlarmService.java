/*
 * Declares the v1 alarm operations: disposing a batch of alarm events described by an
 * ApiV1BatchDisposeAlarmMessageReq, and listing alarm events for an ApiV1AlarmStateReq.
 */
package com.altetor.wwyt.api.services.servicev1;

import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1AlarmStateReq;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1BatchDisposeAlarmMessageReq;
import com.altetor.wwyt.api.controllers.controllerv1.vo.ApiV1AlarmListVO;

public interface ApiV1AlarmService {
    void v1disposeAlarm(ApiV1BatchDisposeAlarmMessageReq apiBatchDisposeAlarmMessageVO);

    ApiV1AlarmListVO v1alarmEvenList(ApiV1AlarmStateReq apiAlarBuildIdVO);
}
