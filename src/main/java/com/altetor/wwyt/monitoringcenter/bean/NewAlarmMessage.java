package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * An alarm raised since the last poll.
 */
@Data
public class NewAlarmMessage {

    private Long id;

    /**
     * Time below is fixed-width text, so string order equals time order.
     */
    private String module;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String time;
}
