/*
 * Flat record that joins a vehicle's identifiers with its bound driver, vehicle type, person
 * template and owning organisation; Lombok's @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * @Description: PodCarDTO
 */
@Data
public class PodCarDTO {

    /**
     * The boxed Long stays null until set, so an absent record ID can be told apart from zero.
     */
    private Long dbRecordId;
    /**绑定类型*/
    private Integer bindType;
    /**车辆唯一识别号*/
    private String vehicleSn;
    /**车牌号*/
    private String carNumber;
    /**车速信标号*/
    private String speedBeacon;
    /**自容司机数据库记录ID*/
    private Long  driverDbRecordId;
    /**司机唯一识别号*/
    private String    driverSn;
    /**司机名称*/
    private String  driverName;
    /**司机识别号类型*/
    private Integer driverBindType;
    /**司机驾驶证*/
    private String dirverLicense;
    /**押运员姓名*/
    private String supercargo;
    /**车辆照片序号*/
    private Integer carPicIndex;
    /**车辆类型*/
    private Long vehicleTypeId;
    private String  vehicleTypeName;
    /**人员模板ID*/
    private Long  personTemplateId;
    /**周长*/
    private double diameter;
    /**
     * Boxed like the other IDs, so it reads null when unset, whereas the primitive diameter above
     * defaults to 0.0.
     */
    private Long   tenentId;
    private String orgCode;
    /**车辆所属机构*/
    private String carBelongDepart;
    /**清单名称*/
    private String billName;

        
       
}
