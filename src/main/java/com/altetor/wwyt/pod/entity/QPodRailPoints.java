/*
 * Supplies typed Querydsl paths for PodRailPoints properties. Rows are tied to a rail through the
 * string paths railId and railName. The static instance serves as the default root, and the
 * constructors create further roots or nested paths of this type.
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
 * QPodRailPoints is a Querydsl query type for PodRailPoints
 */
public class QPodRailPoints extends EntityPathBase<PodRailPoints> {

    private static final long serialVersionUID = -773605461L;

    public static final QPodRailPoints podRailPoints = new QPodRailPoints("podRailPoints");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath railId = createString("railId");

    public final StringPath railName = createString("railName");

    /**
     * The only numeric key path here is railPointsId. There is no path named id, so a join or
     * lookup by key must use this field.
     */
    public final NumberPath<Long> railPointsId = createNumber("railPointsId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * x and y are Integer paths. Sorting on them uses asc() or desc(), and range filters use
     * between with Integer bounds.
     */
    public final NumberPath<Integer> x = createNumber("x", Integer.class);

    public final NumberPath<Integer> y = createNumber("y", Integer.class);

    public QPodRailPoints(String variable) {
        super(PodRailPoints.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the type and metadata of the given path, including its alias.
     */
    public QPodRailPoints(Path<? extends PodRailPoints> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodRailPoints(PathMetadata metadata) {
        super(PodRailPoints.class, metadata);
    }

}
