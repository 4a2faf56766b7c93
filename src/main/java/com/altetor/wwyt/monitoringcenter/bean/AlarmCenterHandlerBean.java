/*
 * Carries the handling details for an alarm: a status message, an optional reason, the handler and
 * the handling time. It is Serializable, and Lombok @Data supplies its accessors.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AlarmCenterHandlerBean implements Serializable {
    /**
     * 状态异常 -告警中心存放字段
     */
    private String msg;

    /**
     * 告警原因(选填)
     */
    private String alarmReason;

    /**
     * 处理人
     */
    private String handleBy;

    /**
     * 处理时间
     */
    private Date handleTime;
}
