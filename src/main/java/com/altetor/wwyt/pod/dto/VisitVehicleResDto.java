/*
 * Holds one visiting vehicle's record together with the person travelling with it as a plain
 * response object; Lombok's @Data generates getters, setters, equals, hashCode and toString from
 * all fields.
 */
package com.altetor.wwyt.pod.dto;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class VisitVehicleResDto {

    /**
     * Primitive, so it reads 0 rather than null when the no-argument constructor is used.
     */
    private long id;

    private String carNumber;

    private String carType;

    private String name;

    private String sex;

    private String telNumber;

    private String identityCard;

    private String visitReason;

    /**
     * Typed as java.sql.Timestamp, whose equals only matches another Timestamp, so the generated
     * equals compares this field that way.
     */
    private Timestamp visitTime;

    private String trackingNumber;

    private String beacon;

    private String vehicleSn;

    private String personSn;

    private Long pic;

    private Long certificatePic;

    private Long vehicleLicencePic;

    private String supercargo;

    private String driverLicense;

    private Long personTemplateId;

    private String alarmTemplate;

    private String remark;

    /**
     * 车辆类型
     */
    private Long vehicleTypeId;

    public VisitVehicleResDto() {
    }

    /**
     * Takes twenty-one arguments in field declaration order, most of them String, so passing two
     * in swapped positions still compiles without error; vehicleTypeId is not among them and stays
     * null until set.
     */
    public VisitVehicleResDto(long id, String carNumber, String carType, String name, String sex, String telNumber, String identityCard, String visitReason, Timestamp visitTime, String trackingNumber, String beacon, String vehicleSn, String personSn, Long pic, Long certificatePic, Long vehicleLicencePic, String supercargo, String driverLicense, Long personTemplateId, String alarmTemplate, String remark) {
        this.id = id;
        this.carNumber = carNumber;
        this.carType = carType;
        this.name = name;
        this.sex = sex;
        this.telNumber = telNumber;
        this.identityCard = identityCard;
        this.visitReason = visitReason;
        this.visitTime = visitTime;
        this.trackingNumber = trackingNumber;
        this.beacon = beacon;
        this.vehicleSn = vehicleSn;
        this.personSn = personSn;
        this.pic = pic;
        this.certificatePic = certificatePic;
        this.vehicleLicencePic = vehicleLicencePic;
        this.supercargo = supercargo;
        this.driverLicense = driverLicense;
        this.personTemplateId = personTemplateId;
        this.alarmTemplate = alarmTemplate;
        this.remark = remark;
    }

}
