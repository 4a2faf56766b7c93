/*
 * Query type for PodPatrolPathTaskTime that maps its properties to typed paths under one alias.
 * The start, end and patrolDateTime fields are Timestamp paths and support time comparisons.
 * patrolDate is a StringPath and compares only as text. The static podPatrolPathTaskTime instance
 * is the usual root for queries, and a new instance with another name gives a second alias.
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
 * QPodPatrolPathTaskTime is a Querydsl query type for PodPatrolPathTaskTime
 */
public class QPodPatrolPathTaskTime extends EntityPathBase<PodPatrolPathTaskTime> {

    private static final long serialVersionUID = 1108053049L;

    public static final QPodPatrolPathTaskTime podPatrolPathTaskTime = new QPodPatrolPathTaskTime("podPatrolPathTaskTime");

    public final StringPath buildId = createString("buildId");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * patrolDate is a StringPath, whereas patrolDateTime, patrolStartTime and patrolEndTime are
     * Timestamp paths; only those three accept Timestamp arguments to before, after and between.
     */
    public final StringPath patrolDate = createString("patrolDate");

    public final DateTimePath<java.sql.Timestamp> patrolDateTime = createDateTime("patrolDateTime", java.sql.Timestamp.class);

    public final DateTimePath<java.sql.Timestamp> patrolEndTime = createDateTime("patrolEndTime", java.sql.Timestamp.class);

    public final NumberPath<Long> patrolPathId = createNumber("patrolPathId", Long.class);

    public final StringPath patrolPathName = createString("patrolPathName");

    /**
     * An overlap test against a window from..to can be built as
     * patrolStartTime.before(to).and(patrolEndTime.after(from)); for a 09:00-10:00 window, a row
     * running 08:30-09:15 matches.
     */
    public final DateTimePath<java.sql.Timestamp> patrolStartTime = createDateTime("patrolStartTime", java.sql.Timestamp.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolPathTaskTime(String variable) {
        super(PodPatrolPathTaskTime.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolPathTaskTime(Path<? extends PodPatrolPathTaskTime> path) {
        // Reuses the given path's type and metadata rather than creating a new root, keeping its
        // alias.
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolPathTaskTime(PathMetadata metadata) {
        super(PodPatrolPathTaskTime.class, metadata);
    }

}
