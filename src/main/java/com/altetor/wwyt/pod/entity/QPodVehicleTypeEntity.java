/*
 * Exposes the properties of PodVehicleTypeEntity as Querydsl paths, bound by default to the static
 * podVehicleTypeEntity root. Its Integer, Double, Long and Timestamp paths support typed
 * comparisons, sorting and aggregates, while name and orgCode give text predicates.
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
 * QPodVehicleTypeEntity is a Querydsl query type for PodVehicleTypeEntity
 */
public class QPodVehicleTypeEntity extends EntityPathBase<PodVehicleTypeEntity> {

    private static final long serialVersionUID = 2128257715L;

    public static final QPodVehicleTypeEntity podVehicleTypeEntity = new QPodVehicleTypeEntity("podVehicleTypeEntity");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Integer> containVehicleAmount = createNumber("containVehicleAmount", Integer.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    /**
     * icon is an Integer path, not a string, so it is compared with Integer values.
     */
    public final NumberPath<Integer> icon = createNumber("icon", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * wheelDiameterInt is a Double path, so eq or between take Double arguments, for example
     * between(0.4, 0.8).
     */
    public final NumberPath<Double> wheelDiameterInt = createNumber("wheelDiameterInt", Double.class);

    /**
     * Creates a root path aliased by the given variable name, so a query can use a second,
     * separately named instance of this type.
     */
    public QPodVehicleTypeEntity(String variable) {
        super(PodVehicleTypeEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodVehicleTypeEntity(Path<? extends PodVehicleTypeEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodVehicleTypeEntity(PathMetadata metadata) {
        super(PodVehicleTypeEntity.class, metadata);
    }

}
