/*
 * Types both nesting levels: the outer data is a JsSubscribeData whose own data deserializes as a
 * ReportingDataDTO.
 */
package com.altetor.wwyt.pod.subscribe.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备上报数据消息 {"type":"dataReportingData","data":{"type":..,"data":{"deviceType":"BLR1","bltMac":..,"read":[...]}}}
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportingSendDTO extends JsSubscribeData<JsSubscribeData<ReportingDataDTO>> {

    private static final long serialVersionUID = 1L;
}
