/*
 * Maps BpStoreHouse's columns to typed Querydsl paths. With no association fields, every path
 * hangs directly off this entity's metadata. The three constructors differ only in where type and
 * metadata come from: a new alias, an existing path, or bare metadata.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpStoreHouse;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DatePath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpStoreHouse is a Querydsl query type for BpStoreHouse
 */
public class QBpStoreHouse extends EntityPathBase<BpStoreHouse> {

    private static final long serialVersionUID = -1098048405L;

    /**
     * Default alias bpStoreHouse for ordinary single-entity queries.
     */
    public static final QBpStoreHouse bpStoreHouse = new QBpStoreHouse("bpStoreHouse");

    /**
     * Flags such as autoSprayFlag are StringPath, so conditions compare strings rather than
     * booleans.
     */
    public final StringPath autoSprayFlag = createString("autoSprayFlag");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Double> designStock = createNumber("designStock", Double.class);

    public final StringPath fireDangerType = createString("fireDangerType");

    public final StringPath fireWallFlag = createString("fireWallFlag");

    public final StringPath hazardChemStoreFlag = createString("hazardChemStoreFlag");

    /**
     * houseNo is an Integer path, so ordering is numeric: 2 sorts before 10, whereas a string
     * column would put "10" first.
     */
    public final NumberPath<Integer> houseNo = createNumber("houseNo", Integer.class);

    public final StringPath hypertoxicHazardChemStoreFlag = createString("hypertoxicHazardChemStoreFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath location = createString("location");

    public final StringPath lowTemperatureStoreFlag = createString("lowTemperatureStoreFlag");

    public final StringPath majorHazardUnit = createString("majorHazardUnit");

    public final StringPath majorHazardUnitCode = createString("majorHazardUnitCode");

    public final StringPath majorMonitoringChemFlag = createString("majorMonitoringChemFlag");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * startUseTime is date-only (a DatePath over LocalDate), unlike the LocalDateTime audit
     * timestamps, so range filters take LocalDate bounds.
     */
    public final DatePath<java.time.LocalDate> startUseTime = createDate("startUseTime", java.time.LocalDate.class);

    /**
     * The store area is referenced by code and name strings, not by a path to QBpStoreArea.
     * Linking the two needs an explicit condition such as
     * storeAreaCode.eq(QBpStoreArea.bpStoreArea.code).
     */
    public final StringPath storeAreaCode = createString("storeAreaCode");

    public final StringPath storeAreaName = createString("storeAreaName");

    public final StringPath storeHouseForm = createString("storeHouseForm");

    public final NumberPath<Double> storeHouseSize = createNumber("storeHouseSize", Double.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QBpStoreHouse(String variable) {
        super(BpStoreHouse.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, so the new instance refers to the same
     * alias.
     */
    public QBpStoreHouse(Path<? extends BpStoreHouse> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpStoreHouse(PathMetadata metadata) {
        super(BpStoreHouse.class, metadata);
    }

}
