/*
 * v2 paged alarm query adding a string alarm state to the inherited validated buildId, page number
 * and page size.
 */
package com.altetor.wwyt.api.controllers.controllerv2.req;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按处理状态分页查询报警: 1-未处理, 0-已处理, 其他值查询全部
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiV2AlarmStateReq extends ApiV2PagePropertyReq implements Serializable {

    private static final long serialVersionUID = 7460468781563326218L;

    private String alarmState;
}
