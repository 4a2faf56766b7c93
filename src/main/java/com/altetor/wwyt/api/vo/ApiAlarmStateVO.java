/*
 * Adds an alarm state code to the inherited paging properties.
 */
package com.altetor.wwyt.api.vo;

import lombok.Data;

@Data
public class ApiAlarmStateVO extends ApiPagePropertyVO {

    private String alarmState;// 0-待推送，1-待弹屏，2-弹窗，3-弹窗处置回复
}
