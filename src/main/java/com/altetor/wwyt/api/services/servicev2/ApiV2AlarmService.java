package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2AlarmStateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BatchDisposeAlarmMessageReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;

/**
 * 告警类别
 *
 */
public interface ApiV2AlarmService {

    /**
     * 告警消息批量处理
     * @param apiV2BatchDisposeAlarmMessageReq
     */
    void v2disposeAlarm(ApiV2BatchDisposeAlarmMessageReq apiV2BatchDisposeAlarmMessageReq);


    /**
     * 获取全部报警数据
     */
    ApiV2PagePropertyDataVO v2alarmEvenList(ApiV2AlarmStateReq apiV2AlarmStateReq);
}
