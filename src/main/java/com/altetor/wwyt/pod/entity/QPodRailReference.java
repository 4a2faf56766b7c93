/*
 * Describes PodRailReference properties as typed Querydsl paths. Each row pairs a rail, through
 * railId and railName, with a referenced record described by refId, refName and refType.
 * Predicates on these paths are combined with and() or or() before being passed to a query.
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
 * QPodRailReference is a Querydsl query type for PodRailReference
 */
public class QPodRailReference extends EntityPathBase<PodRailReference> {

    private static final long serialVersionUID = 2118684547L;

    /**
     * Shared root aliased "podRailReference".
     */
    public static final QPodRailReference podRailReference = new QPodRailReference("podRailReference");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath railId = createString("railId");

    public final StringPath railName = createString("railName");

    /**
     * refId is a Long path, and refType beside it is a String path. A predicate on one referenced
     * record combines them, for example refType.eq(t).and(refId.eq(5L)).
     */
    public final NumberPath<Long> refId = createNumber("refId", Long.class);

    public final StringPath refName = createString("refName");

    public final StringPath refType = createString("refType");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodRailReference(String variable) {
        super(PodRailReference.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodRailReference(Path<? extends PodRailReference> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Fixes the entity class to PodRailReference and uses the supplied metadata, as needed for a
     * path nested under another query type.
     */
    public QPodRailReference(PathMetadata metadata) {
        super(PodRailReference.class, metadata);
    }

}
