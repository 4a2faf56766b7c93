/*
 * Exposes one typed path per PodPatrolPointBeaconRel property for Querydsl predicates and
 * projections. The numeric properties major, minor and rssiLimit are NumberPath<Integer>, so
 * comparisons on them take Integer arguments and support range checks such as between or goe.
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
 * QPodPatrolPointBeaconRel is a Querydsl query type for PodPatrolPointBeaconRel
 */
public class QPodPatrolPointBeaconRel extends EntityPathBase<PodPatrolPointBeaconRel> {

    private static final long serialVersionUID = 281098375L;

    /**
     * Shared root instance aliased "podPatrolPointBeaconRel". It is created once when the class
     * loads and is reused by every query that refers to it.
     */
    public static final QPodPatrolPointBeaconRel podPatrolPointBeaconRel = new QPodPatrolPointBeaconRel("podPatrolPointBeaconRel");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath deviceUuid = createString("deviceUuid");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> major = createNumber("major", Integer.class);

    public final NumberPath<Integer> minor = createNumber("minor", Integer.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * A Long path, so joins or filters on it must compare with Long values or with
     * NumberPath<Long> paths.
     */
    public final NumberPath<Long> patrolPointId = createNumber("patrolPointId", Long.class);

    public final StringPath patrolPointName = createString("patrolPointName");

    public final NumberPath<Integer> rssiLimit = createNumber("rssiLimit", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolPointBeaconRel(String variable) {
        super(PodPatrolPointBeaconRel.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies both the type and the metadata of an existing path, so the new instance keeps that
     * path's alias and, for a subtype path, its narrower type.
     */
    public QPodPatrolPointBeaconRel(Path<? extends PodPatrolPointBeaconRel> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Fixes the entity class and takes the given metadata, as needed when this type is reached as
     * a property or collection element of another query type.
     */
    public QPodPatrolPointBeaconRel(PathMetadata metadata) {
        super(PodPatrolPointBeaconRel.class, metadata);
    }

}
