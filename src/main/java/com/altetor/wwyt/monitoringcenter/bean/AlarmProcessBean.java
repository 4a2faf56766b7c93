package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * One alarm to mark handled in a batch: module "重大危险源" or "风险分区" and the alarm id.
 */
@Data
public class AlarmProcessBean {

    private Long id;

    /**
     * Must be 重大危险源 or 风险分区; it decides where the id is looked up.
     */
    private String module;

    /**
     * 处理说明
     */
    private String msg;

    /**
     * 报警原因
     */
    private String alarmReason;
}
