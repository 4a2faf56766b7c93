/*
 * Query type for PodPatrolAreaPointRel, giving typed paths to its properties. Every field is
 * created from a property name and rooted at the metadata set by the chosen constructor.
 * Expressions built from one instance therefore render under one alias. Ids to other records are
 * plain number paths. Joins to other query types need an explicit equality condition rather than
 * navigation.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.sql.Timestamp;

/**
 * QPodPatrolAreaPointRel is a Querydsl query type for PodPatrolAreaPointRel
 */
public class QPodPatrolAreaPointRel extends EntityPathBase<PodPatrolAreaPointRel> {

    private static final long serialVersionUID = -2015322216L;

    public static final QPodPatrolAreaPointRel podPatrolAreaPointRel = new QPodPatrolAreaPointRel("podPatrolAreaPointRel");

    public final StringPath buildId = createString("buildId");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Byte path, so a flag test takes a Byte literal, for example mustPatrol.eq((byte) 1).
     */
    public final NumberPath<Byte> mustPatrol = createNumber("mustPatrol", Byte.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * patrolAreaId and patrolPointId are Long values, not entity paths; linking to another query
     * type takes an on condition such as patrolAreaId.eq(otherPath.id).
     */
    public final NumberPath<Long> patrolAreaId = createNumber("patrolAreaId", Long.class);

    public final StringPath patrolAreaName = createString("patrolAreaName");

    public final NumberPath<Long> patrolPointId = createNumber("patrolPointId", Long.class);

    public final StringPath patrolPointName = createString("patrolPointName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolAreaPointRel(String variable) {
        super(PodPatrolAreaPointRel.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolAreaPointRel(Path<? extends PodPatrolAreaPointRel> path) {
        // Takes the given path's type and metadata, keeping its alias and any subtype it carries.
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolAreaPointRel(PathMetadata metadata) {
        super(PodPatrolAreaPointRel.class, metadata);
    }

}
