/*
 * Query type for PodPatrolPathAreaRel, mapping each property to a typed path under this instance's
 * alias. Ids are Long number paths and names are string paths. patrolAreaIndex is an Integer path,
 * so sorting on it is numeric. The static podPatrolPathAreaRel instance is the default root for
 * queries.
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
 * QPodPatrolPathAreaRel is a Querydsl query type for PodPatrolPathAreaRel
 */
public class QPodPatrolPathAreaRel extends EntityPathBase<PodPatrolPathAreaRel> {

    private static final long serialVersionUID = 1380698533L;

    public static final QPodPatrolPathAreaRel podPatrolPathAreaRel = new QPodPatrolPathAreaRel("podPatrolPathAreaRel");

    public final StringPath buildId = createString("buildId");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> patrolAreaId = createNumber("patrolAreaId", Long.class);

    /**
     * Integer path, so orderBy(patrolAreaIndex.asc()) sorts numerically: 2 comes before 10, where
     * a text sort would put "10" first.
     */
    public final NumberPath<Integer> patrolAreaIndex = createNumber("patrolAreaIndex", Integer.class);

    public final StringPath patrolAreaName = createString("patrolAreaName");

    /**
     * patrolPathId and patrolAreaId are plain Long paths, so relating rows to other query types
     * means comparing id values in an explicit condition.
     */
    public final NumberPath<Long> patrolPathId = createNumber("patrolPathId", Long.class);

    public final StringPath patrolPathName = createString("patrolPathName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolPathAreaRel(String variable) {
        super(PodPatrolPathAreaRel.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolPathAreaRel(Path<? extends PodPatrolPathAreaRel> path) {
        // Keeps the type and alias of the given path instead of creating a new root.
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolPathAreaRel(PathMetadata metadata) {
        super(PodPatrolPathAreaRel.class, metadata);
    }

}
