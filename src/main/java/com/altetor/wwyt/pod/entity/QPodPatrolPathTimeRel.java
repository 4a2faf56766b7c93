/*
 * Lets Querydsl queries refer to PodPatrolPathTimeRel properties through typed paths. Each public
 * field is bound to one entity property, and callers combine these fields into predicates,
 * projections and orderings. The shared static instance is the default root alias. The three
 * constructors build other roots, or nested paths, over the same entity class.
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
 * QPodPatrolPathTimeRel is a Querydsl query type for PodPatrolPathTimeRel
 */
public class QPodPatrolPathTimeRel extends EntityPathBase<PodPatrolPathTimeRel> {

    private static final long serialVersionUID = 813244261L;

    /**
     * Default root instance, aliased "podPatrolPathTimeRel". A query that needs this entity twice,
     * such as a self-join, must build a second instance with a different variable name so that the
     * two aliases differ.
     */
    public static final QPodPatrolPathTimeRel podPatrolPathTimeRel = new QPodPatrolPathTimeRel("podPatrolPathTimeRel");

    public final StringPath activeTime = createString("activeTime");

    public final StringPath activeWeek = createString("activeWeek");

    public final StringPath buildId = createString("buildId");

    /**
     * Typed as java.sql.Timestamp, so before, after and between on createTime take Timestamp
     * arguments.
     */
    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> patrolPathId = createNumber("patrolPathId", Long.class);

    public final StringPath patrolPathName = createString("patrolPathName");

    public final StringPath patrolTime = createString("patrolTime");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Builds a root path; PathMetadataFactory.forVariable turns the given name into the alias used
     * in the query.
     */
    public QPodPatrolPathTimeRel(String variable) {
        super(PodPatrolPathTimeRel.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolPathTimeRel(Path<? extends PodPatrolPathTimeRel> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolPathTimeRel(PathMetadata metadata) {
        super(PodPatrolPathTimeRel.class, metadata);
    }

}
