/*
 * Gives Querydsl typed paths for each PodPatrolPointRailRel property. Both patrolPointId, a Long,
 * and railId, a String, are present. Queries can therefore join this type to others on a numeric
 * id or on a string id, but each key must be compared with a path of the same kind.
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
 * QPodPatrolPointRailRel is a Querydsl query type for PodPatrolPointRailRel
 */
public class QPodPatrolPointRailRel extends EntityPathBase<PodPatrolPointRailRel> {

    private static final long serialVersionUID = 618617593L;

    /**
     * Default root, aliased "podPatrolPointRailRel".
     */
    public static final QPodPatrolPointRailRel podPatrolPointRailRel = new QPodPatrolPointRailRel("podPatrolPointRailRel");

    public final StringPath areaId = createString("areaId");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath floorNo = createString("floorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> patrolPointId = createNumber("patrolPointId", Long.class);

    public final StringPath patrolPointName = createString("patrolPointName");

    /**
     * A String path, unlike the numeric patrolPointId. Comparing it with a NumberPath would not
     * type-check.
     */
    public final StringPath railId = createString("railId");

    public final StringPath railName = createString("railName");

    public final StringPath railType = createString("railType");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Each distinct variable gives an independent alias; for example, "rel1" and "rel2" allow two
     * joins of the same entity in one query.
     */
    public QPodPatrolPointRailRel(String variable) {
        super(PodPatrolPointRailRel.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolPointRailRel(Path<? extends PodPatrolPointRailRel> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolPointRailRel(PathMetadata metadata) {
        super(PodPatrolPointRailRel.class, metadata);
    }

}
