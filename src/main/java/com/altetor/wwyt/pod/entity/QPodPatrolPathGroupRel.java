/*
 * Query type for PodPatrolPathGroupRel, giving typed paths for each property, all rooted at one
 * alias. Ids are Long number paths, names are string paths and the timestamps are date-time paths.
 * Relations to other records are held as id values rather than entity paths. The static
 * podPatrolPathGroupRel instance is the default root.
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
 * QPodPatrolPathGroupRel is a Querydsl query type for PodPatrolPathGroupRel
 */
public class QPodPatrolPathGroupRel extends EntityPathBase<PodPatrolPathGroupRel> {

    private static final long serialVersionUID = 2024546273L;

    public static final QPodPatrolPathGroupRel podPatrolPathGroupRel = new QPodPatrolPathGroupRel("podPatrolPathGroupRel");

    public final StringPath buildId = createString("buildId");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * patrolGroupId and patrolPathId are plain Long values; a join to another query type needs an
     * explicit condition such as patrolGroupId.eq(otherPath.id).
     */
    public final NumberPath<Long> patrolGroupId = createNumber("patrolGroupId", Long.class);

    /**
     * patrolGroupName and patrolPathName are separate StringPaths; filtering on them matches the
     * text stored in these properties.
     */
    public final StringPath patrolGroupName = createString("patrolGroupName");

    public final NumberPath<Long> patrolPathId = createNumber("patrolPathId", Long.class);

    public final StringPath patrolPathName = createString("patrolPathName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolPathGroupRel(String variable) {
        super(PodPatrolPathGroupRel.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolPathGroupRel(Path<? extends PodPatrolPathGroupRel> path) {
        // Keeps the alias and type of the given path, so expressions built from this instance
        // render under that alias.
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolPathGroupRel(PathMetadata metadata) {
        super(PodPatrolPathGroupRel.class, metadata);
    }

}
