/*
 * Provides Querydsl paths for the properties of PodVehicleBrandEntity, rooted by default at the
 * static podVehicleBrandEntity instance. A query can filter by orgCode and tenentId, match on
 * name, and order by the timestamps.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodVehicleBrandEntity is a Querydsl query type for PodVehicleBrandEntity
 */
public class QPodVehicleBrandEntity extends EntityPathBase<PodVehicleBrandEntity> {

    private static final long serialVersionUID = 1323688468L;

    public static final QPodVehicleBrandEntity podVehicleBrandEntity = new QPodVehicleBrandEntity("podVehicleBrandEntity");

    public final StringPath buildId = createString("buildId");

    /**
     * containVehicleAmount is an Integer path, so aggregates such as containVehicleAmount.sum()
     * and comparisons like gt(0) work in queries.
     */
    public final NumberPath<Integer> containVehicleAmount = createNumber("containVehicleAmount", Integer.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * createTime and updateTime are both Timestamp paths, so a query can sort by updateTime.desc()
     * or compare the two paths with each other.
     */
    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodVehicleBrandEntity(String variable) {
        super(PodVehicleBrandEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodVehicleBrandEntity(Path<? extends PodVehicleBrandEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodVehicleBrandEntity(PathMetadata metadata) {
        super(PodVehicleBrandEntity.class, metadata);
    }

}
