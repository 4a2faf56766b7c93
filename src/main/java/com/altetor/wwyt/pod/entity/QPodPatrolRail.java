/*
 * Provides Querydsl typed paths for the nine PodPatrolRail properties. The static instance is the
 * usual root. The constructors build a new root from a variable name, re-wrap an existing path, or
 * attach to given metadata.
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
 * QPodPatrolRail is a Querydsl query type for PodPatrolRail
 */
public class QPodPatrolRail extends EntityPathBase<PodPatrolRail> {

    private static final long serialVersionUID = -770411372L;

    /**
     * Shared root aliased "podPatrolRail". Using it on both sides of a join refers to one alias,
     * so a second instance is needed there.
     */
    public static final QPodPatrolRail podPatrolRail = new QPodPatrolRail("podPatrolRail");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath floorNo = createString("floorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * railId is a StringPath while id is the Long key, so the two cannot be compared with each
     * other directly.
     */
    public final StringPath railId = createString("railId");

    public final StringPath railName = createString("railName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodPatrolRail(String variable) {
        super(PodPatrolRail.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPatrolRail(Path<? extends PodPatrolRail> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodPatrolRail(PathMetadata metadata) {
        super(PodPatrolRail.class, metadata);
    }

}
