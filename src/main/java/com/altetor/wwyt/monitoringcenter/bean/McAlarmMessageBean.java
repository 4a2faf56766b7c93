package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * An alarm in the dashboard alarm queue, from any module: 重大危险源, 风险分区 or 人员在岗在位
 * (locate server; extentId holds the locate server's uuid).
 */
@Data
public class McAlarmMessageBean {

    private Long id;

    /**
     * Locate server alarms keep their uuid here, since a uuid does not fit the Long id.
     */
    private String extentId;

    private String module;

    private String type;

    private String title;

    private String content;

    /**
     * 0 未处理，1 已处理
     */
    private Integer state;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String time;
}
