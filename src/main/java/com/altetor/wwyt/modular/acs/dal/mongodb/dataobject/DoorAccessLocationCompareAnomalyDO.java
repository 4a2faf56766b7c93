/*
 * Stores one door-access versus location comparison anomaly in the MongoDB collection
 * pod_acs_location_compare_anomaly, holding the person involved, the door area and card, the
 * anomaly type, and that person's last card swipe and last location fix. Lombok generates
 * accessors, equals/hashCode, both constructors and a builder, so records can be built field by
 * field and read back by Spring Data.
 */
package com.altetor.wwyt.modular.acs.dal.mongodb.dataobject;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 门禁定位比对异常记录
 */
@Document(collection = "pod_acs_location_compare_anomaly")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DoorAccessLocationCompareAnomalyDO implements Serializable {
    /**
     * Maps to MongoDB's _id, so this is the document's unique key; if it is null on insert, Spring
     * Data generates one.
     */
    @Id
    @Field("_id")
    private String id;

    /**
     * Declares an index so lookups by manualUuid need not scan the whole collection.
     */
    @Indexed
    private String manualUuid;

    private String sn;

    private Long userId;

    private String username;

    private Long iconId;

    private Long departmentId;

    private String departmentName;

    private Long postId;

    private String postName;

    /**
     * 用户类型
     */
    private Integer userType;

    private Long doorAreaId;

    private String doorAreaName;

    private Long doorAccessCardId;

    /**
     * 异常类型
     */
    private Integer anomalyType;

    private String anomalyTypeDesc;

    /**
     * 信息来源于门禁刷卡时，最后一次刷卡类型
     */
    private Integer lastSwipeType;
    /**
     * 信息来源于门禁刷卡时，最后一次刷卡时间
     */
    private LocalDateTime lastSwipeTime;

    /**
     * 信息来源于门禁刷卡时，最后一次刷卡网关
     */
    private String lastSwipeGateMac;

    /**
     * 信息来源于定位时，最后一次定位时间
     */
    private LocalDateTime lastLocationTime;

    /**
     * 信息来源于定位时，最后一次定位x坐标
     */
    private Integer lastLocationX;
    /**
     * 信息来源于定位时，最后一次定位y坐标
     */
    private Integer lastLocationY;
    /**
     * 信息来源于定位时，最后一次定位经度
     */
    private Double lastLocationLng;
    /**
     * 信息来源于定位时，最后一次定位纬度
     */
    private Double lastLocationLat;
    /**
     * 信息来源于定位时，最后一次定位楼层编码
     */
    private String lastLocationFloorNo;
    /**
     * 信息来源于定位时，最后一次定位对象的开放区域id
     */
    private String lastLocationOpenAreaIds;
    /**
     * 信息来源于定位时，最后一次定位对象的区域id
     */
    private String lastLocationAreaIds;
    /**
     * 信息来源于定位时，最后一次定位对象的区域名称
     */
    private String lastLocationAreas;

    private Long tenentId;

    private String orgCode;

    /**
     * No auditing annotation fills this, so whoever builds the record must set it.
     */
    private LocalDateTime createTime;

    /**
     * A static field is not persisted; it names doorAreaId for query criteria and must be renamed
     * together with that field.
     */
    public static final String COLUMN_DOORAREAID = "doorAreaId";
}
