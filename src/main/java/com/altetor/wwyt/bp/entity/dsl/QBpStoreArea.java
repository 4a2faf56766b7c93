/*
 * Maps BpStoreArea's columns to typed Querydsl paths for building where, order and select clauses.
 * It declares no association paths, so the constructors pass straight to EntityPathBase without
 * PathInits. Each path is a direct child of this entity's metadata.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpStoreArea;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpStoreArea is a Querydsl query type for BpStoreArea
 */
public class QBpStoreArea extends EntityPathBase<BpStoreArea> {

    private static final long serialVersionUID = 1626940898L;

    /**
     * Default alias bpStoreArea; make a new instance when a query needs the entity under two
     * aliases.
     */
    public static final QBpStoreArea bpStoreArea = new QBpStoreArea("bpStoreArea");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * The timestamps here are LocalDateTime paths, unlike the java.util.Date paths on the tank
     * types, so comparisons take LocalDateTime values.
     */
    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath envFunctionArea = createString("envFunctionArea");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath location = createString("location");

    /**
     * The major hazard unit is kept as plain strings rather than a path into another entity, so
     * filtering on it compares text.
     */
    public final StringPath majorHazardUnit = createString("majorHazardUnit");

    public final StringPath majorHazardUnitCode = createString("majorHazardUnitCode");

    public final StringPath name = createString("name");

    public final NumberPath<Double> nearbyStoreHouseMinDistance = createNumber("nearbyStoreHouseMinDistance", Double.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * storeaAreaSize is the entity's property name as spelled, and the literal must match it
     * exactly.
     */
    public final NumberPath<Double> storeaAreaSize = createNumber("storeaAreaSize", Double.class);

    public final NumberPath<Double> surrEquipmentDistance = createNumber("surrEquipmentDistance", Double.class);

    public final NumberPath<Double> surrSafetyDistance = createNumber("surrSafetyDistance", Double.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QBpStoreArea(String variable) {
        super(BpStoreArea.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes type and metadata from an existing path, so the new instance refers to that same
     * alias.
     */
    public QBpStoreArea(Path<? extends BpStoreArea> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpStoreArea(PathMetadata metadata) {
        super(BpStoreArea.class, metadata);
    }

}
