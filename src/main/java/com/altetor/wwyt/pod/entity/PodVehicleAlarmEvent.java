/*
 * Records one vehicle alarm: when and where it happened, the vehicle and driver involved, copies
 * of area and department names, and how it was handled. Names such as carNumber and driverName are
 * copied into the row, so the event keeps them even if the vehicle or driver record changes later.
 * No field is audited, so callers set alarmTime and handleTime.
 */
package com.altetor.wwyt.pod.entity;

import com.altetor.wwyt.core.support.AutoSetCommonFieldListener;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 车辆报警事件
 */
@Data
@Entity
@Table(name = "wwyt_pod_vehicle_alarm_event")
@EntityListeners({AuditingEntityListener.class, AutoSetCommonFieldListener.class})
public class PodVehicleAlarmEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "ALARM_AREA")
    private String alarmArea;

    @Column(name = "ALARM_INFO", columnDefinition = "text")
    private String alarmInfo;

    // Set by the caller; no audit annotation fills it.
    @Column(name = "ALARM_TIME")
    private Timestamp alarmTime;

    // This mapping does not interpret the integer codes in alarmType, bindType, driverBindType,
    // eventType or status.
    @Column(name = "ALARM_TYPE")
    private Integer alarmType;

    @Column(name = "AREA_ID")
    private Long areaId;

    @Column(name = "AREA_INFO", columnDefinition = "text")
    private String areaInfo;

    @Column(name = "BILL_NAME")
    private String billName;

    @Column(name = "BIND_TYPE")
    private Integer bindType;

    @Column(name = "CAR_NUMBER")
    private String carNumber;

    @Column(name = "CAR_TYPE")
    private String carType;

    @Column(name = "DEPART_NAME")
    private String departName;

    @Column(name = "DRIVER_BIND_TYPE")
    private Integer driverBindType;

    @Column(name = "DRIVER_ID")
    private Long driverId;

    @Column(name = "DRIVER_NAME")
    private String driverName;

    @Column(name = "DRIVER_SN")
    private String driverSn;

    @Column(name = "EVENT_TYPE")
    private Integer eventType;

    @Column(name = "FLOOR_NO")
    private String floorNo;

    @Column(name = "HANDLE_INFO", columnDefinition = "text")
    private String handleInfo;

    @Column(name = "HANDLE_TIME")
    private Timestamp handleTime;

    @Column(name = "OPEN_AREA_ID")
    private String openAreaId;

    @Column(name = "ORG_CODE")
    private String orgCode;

    @Column(name = "STATUS")
    private Integer status;

    @Column(name = "TENENT_ID")
    private Long tenentId;

    @Column(name = "VEHICLE_SN")
    private String vehicleSn;

    // Doubles, unlike the Integer coordinates of the fence vertex entities, so fractional
    // positions are kept as given.
    @Column(name = "X")
    private Double x;

    @Column(name = "Y")
    private Double y;
}
