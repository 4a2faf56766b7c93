/*
 * Maps one row of the wwyt_pod_visit_in_out table for MyBatis-Plus, holding a person's or
 * vehicle's entry and exit data with badge, vehicle and load details. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString that the mapper and callers use. Fields with an
 * IGNORED update strategy are written on every update by entity, so a null there clears the
 * column, while the other fields follow the global strategy. Fields with no @TableField take their
 * column names from MyBatis-Plus's default naming.
 */
package com.altetor.wwyt.pod.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import org.apache.ibatis.type.JdbcType;

/**
 * 出入记录
 */
@Data
@TableName("wwyt_pod_visit_in_out")
public class PodVisitInOutDO {

    /**
     * AUTO leaves key generation to the database's auto-increment, and after an insert
     * MyBatis-Plus writes the generated key back into this field, so it should be null when
     * inserting.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField(value = "BUILD_ID", jdbcType = JdbcType.VARCHAR)
    private String buildId;

    /**
     * The Java name differs from the column, so this field reads and writes NAME.
     */
    @TableField(value = "NAME", jdbcType = JdbcType.VARCHAR)
    private String inOutName;

    /**
     * Stored in the SEX column despite the field name.
     */
    @TableField(value = "SEX", jdbcType = JdbcType.VARCHAR)
    private String gender;

    /**
     * With IGNORED, an update through this entity sends the value even when it is null, so leaving
     * it unset on an update erases the stored card number.
     */
    @TableField(value = "IDENTITY_CARD", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String identityCard;

    @TableField(value = "TEL_NUMBER", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String telNumber;

    @TableField(value = "VISIT_REASON", jdbcType = JdbcType.VARCHAR)
    private String visitReason;

    @TableField(value = "VISIT_TIME", jdbcType = JdbcType.DATE)
    private LocalDateTime visitTime;

    /**
     * DEFAULT defers to the global field strategy, unlike the IGNORED fields around it.
     */
    @TableField(value = "REMARK", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.DEFAULT)
    private String remark;

    @TableField(value = "PIC", jdbcType = JdbcType.BIGINT)
    private Long pic;

    @TableField(value = "CERTIFICATE_PIC", jdbcType = JdbcType.BIGINT)
    private Long certificatePic;

    /**
     * 工牌SN
     */
    @TableField(value = "PERSON_SN", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String personSn;

    /**
     * 工牌型号
     */
    @TableField(value = "PERSON_TEMPLATE_NAME", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String personTemplateName;

    /**
     * 工牌型号ID
     */
    @TableField(value = "PERSON_TEMPLATE_ID", jdbcType = JdbcType.BIGINT, updateStrategy = FieldStrategy.IGNORED)
    private Long personTemplateId;
    /**
     * 车牌号
     */
    @TableField(value = "CAR_NUMBER", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String carNumber;

    /**
     * 车型（罐头车，油罐车等）
     */
    @TableField(value = "CAR_TYPE", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String carType;

    /**
     * 信标
     */
    @TableField(value = "BEACON", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String beacon;

    /**
     * 车载SN
     */
    @TableField(value = "VEHICLE_SN", jdbcType = JdbcType.VARCHAR, updateStrategy = FieldStrategy.IGNORED)
    private String vehicleSn;

    /**
     * 限速阈值
     */
    @TableField(value = "LIMIT_SPEED", jdbcType = JdbcType.DOUBLE, updateStrategy = FieldStrategy.IGNORED)
    private Double limitSpeed;

    /**
     * 行驶证照片
     */
    @TableField(value = "VEHICLE_LICENCE_PIC", jdbcType = JdbcType.BIGINT, updateStrategy = FieldStrategy.IGNORED)
    private Long vehicleLicencePic;

    @TableField(value = "LEAVE_TIME", jdbcType = JdbcType.DATE)
    private LocalDateTime leaveTime;

    /**
     * This is the last explicitly mapped column, and the fields below have no annotation, so they
     * use the default column naming and the global update strategy.
     */
    @TableField(value = "IN_OUT_TYPE", jdbcType = JdbcType.VARCHAR)
    private String inOutType;

    /**
     * 快递箱单号
     */
    private String trackingNumber;

    /**
     * 类型，0：普通类型，1：压缩时空,2:小程序
     */
    private Short visitType;

    /**
     * 租户ID
     */
    private Long tenentId;

    /**
     * 组织编码
     */
    private String orgCode;

    /**
     * 作业状态（0进场，1离场，2在场）
     */
    private Integer workStatus;

    /**
     * 图标 装运类别
     */
    private Integer iconNum;

    /**
     * 押运员
     */
    private String supercargo;

    /**
     * 车型ID
     */
    private Long vehicleTypeId;

    /**
     * 驾驶证
     */
    private String driverLicense;

    /**
     * 车载型号
     */
    private String vehicleTemplateName;

    /**
     * 车载型号ID
     */
    private Long vehicleTemplateId;

    /**
     * 车载工具包ID
     */
    private String toolKitId;

    /**
     * 装载货品id集合
     */
    private String loadGoodsId;

    /**
     * 是否防火罩,1是,0;否,-1未设置
     */
    private Integer fireProofingFlag;

    /**
     * 工作代表单位
     */
    private String workCompanyName;

    /**
     * 多个司机信息（JSON）
     */
    private String multiDriverJson;
}
