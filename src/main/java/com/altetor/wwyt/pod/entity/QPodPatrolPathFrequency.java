/*
 * Query type for PodPatrolPathFrequency, turning each property into a typed path under this
 * instance's alias. Expressions built from these fields compose into where, orderBy and select
 * clauses. patrolDate and patrolDateTime are text paths rather than date-time paths, which limits
 * comparisons to string order. The static podPatrolPathFrequency instance is the usual root.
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
 * QPodPatrolPathFrequency is a Querydsl query type for PodPatrolPathFrequency
 */
public class QPodPatrolPathFrequency extends EntityPathBase<PodPatrolPathFrequency> {

    private static final long serialVersionUID = -250547211L;

    public static final QPodPatrolPathFrequency podPatrolPathFrequency = new QPodPatrolPathFrequency("podPatrolPathFrequency");

    public final StringPath buildId = createString("buildId");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    /**
     * StringPath, so contains or like can match part of the stored text.
     */
    public final StringPath detail = createString("detail");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * patrolDate and patrolDateTime are StringPaths, so goe, loe or between compare text, not
     * time: "9" sorts after "10" unless values share a fixed-width format.
     */
    public final StringPath patrolDate = createString("patrolDate");

    public final StringPath patrolDateTime = createString("patrolDateTime");

    public final NumberPath<Long> patrolPathId = createNumber("patrolPathId", Long.class);

    public final StringPath patrolPathName = createString("patrolPathName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolPathFrequency(String variable) {
        super(PodPatrolPathFrequency.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes type and metadata from the given path, so its alias and any subtype are kept.
     */
    public QPodPatrolPathFrequency(Path<? extends PodPatrolPathFrequency> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolPathFrequency(PathMetadata metadata) {
        super(PodPatrolPathFrequency.class, metadata);
    }

}
