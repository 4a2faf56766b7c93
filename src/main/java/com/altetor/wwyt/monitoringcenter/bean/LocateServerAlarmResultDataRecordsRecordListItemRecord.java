/*
 * Flat Lombok data holder for one alarm record: identifiers, floor and integer X/Y position, alarm
 * and handling times alongside string forms, and free-text fields.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import java.util.Date;

import lombok.Data;

@Data
public class LocateServerAlarmResultDataRecordsRecordListItemRecord {
    private String uuid;
    private String buildId;
    private String type;
    private String binderId;
    private String areaName;
    private String mac;
    private String name;
    private Date time;
    private String locationFloorNo;
    /**
     * Integer rather than int, so a missing coordinate stays null instead of reading as zero.
     */
    private Integer locationX;
    private Integer locationY;
    private String remark;
    private String monitors;
    private String alarmBells;
    private Date handleTime;
    private String handleRemark;
    private Date createTime;
    private String detail;
    private String alarmTimeStr;
    private String handleTimeStr;
    private String railNameStr;
    private String empType;
    private Integer alarmHour;
    private String employee;
}
