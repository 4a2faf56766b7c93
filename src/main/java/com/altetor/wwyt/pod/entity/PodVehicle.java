/*
 * Describes a vehicle stored as a MongoDB document in the pod_vehicle collection, with Lombok
 * supplying accessors, equals, hashCode and toString. Bean Validation annotations require type,
 * brand, model, buildId, identity and department to be non-empty. They also limit tonnage to
 * non-negative values with at most four integer and two fraction digits, so 1234.56 passes and
 * 12345 fails. carNumber has a unique index, and type and brand have plain indexes.
 */
package com.altetor.wwyt.pod.entity;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.Digits;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;

import lombok.Data;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆信息模型
 */
@Document("pod_vehicle")
@Data
public class PodVehicle {

    /**
     * Spring Data maps a field named id to the document's _id by convention, and the field stays
     * null on a new vehicle until a value is assigned.
     */
    private String id;
    private String vehicleSn;
    private String driverSn;
    private String beacon;

    /**
     * 车牌号,唯一
     */
    @Indexed(unique = true)
    private String carNumber;


    /**
     * 车辆类型
     */
    @Indexed
    @NotEmpty(message = "车辆类型不能为空")
    private String type;

    /**
     * 品牌
     */
    @Indexed
    @NotEmpty(message = "品牌名不能为空")
    private String brand;

    /**
     * 车辆型号
     */
    @NotEmpty(message = "车辆型号不能为空")
    private String model;


    /**
     * 所属楼层,或 uwb服务端区域id
     */
    @NotEmpty(message = "建筑id不能为空")
    private String buildId;

    /**
     * 承载量 单位吨
     */
    @Digits(integer = 4, fraction = 2)
    @Min(0)
    private float tonnage;

    /**
     * 身份信息
     */
    @NotEmpty(message = "身份信息不能为空")
    private String identity;

    /**
     * 所属部门
     */
    @NotEmpty(message = "所属部门不能为空")
    private String department;


    /**
     * 0 全厂准入   1 指定区域准入
     */
    private Integer permitScopeFlag;
    /**
     * 允许范围，可能为区域和部门，根据buildId，和部门进行界定
     */
    private List permitScope;
    /**
     * 展示照片
     */
    private String showIcon;

    /**
     * 车辆追踪器设备号
     */
    private String trackNumber;
    /**
     * 备注
     */
    private String remark;
    private LocalDateTime createTime;


    /**
     * Needed because the all-args constructor below removes the implicit default constructor.
     */
    public PodVehicle() {
    }

    /**
     * Assigns every field as given without running validation, so a vehicle built here can break
     * the constraints above until it is validated.
     */
    public PodVehicle(String id, String vehicleSn, String driverSn, String beacon, String carNumber, String type, String brand, String model, String buildId, float
            tonnage, String identity, String department, Integer permitScopeFlag, List permitScope, String showIcon, String trackNumber, String remark, LocalDateTime
                              createTime) {
        this.id = id;
        this.vehicleSn = vehicleSn;
        this.driverSn = driverSn;
        this.beacon = beacon;
        this.carNumber = carNumber;
        this.type = type;
        this.brand = brand;
        this.model = model;
        this.buildId = buildId;
        this.tonnage = tonnage;
        this.identity = identity;
        this.department = department;
        this.permitScopeFlag = permitScopeFlag;
        // Keeps a reference to the caller's raw list rather than a copy, so later changes to that
        // list show through in this vehicle.
        this.permitScope = permitScope;
        this.showIcon = showIcon;
        this.trackNumber = trackNumber;
        this.remark = remark;
        this.createTime = createTime;
    }
}
