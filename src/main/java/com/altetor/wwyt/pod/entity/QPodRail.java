/*
 * Maps PodRail properties to typed Querydsl paths for building where clauses, projections and sort
 * orders. The static field is the default root. The constructors let callers create extra aliases,
 * for example for joins, or wrap an existing path or metadata.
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
 * QPodRail is a Querydsl query type for PodRail
 */
public class QPodRail extends EntityPathBase<PodRail> {

    private static final long serialVersionUID = -493581144L;

    /**
     * Default root aliased "podRail", created once at class load.
     */
    public static final QPodRail podRail = new QPodRail("podRail");

    public final StringPath buildId = createString("buildId");

    /**
     * createBy and updateBy are Long paths, while createTime and updateTime are Timestamp paths,
     * so filters on these fields mix numeric and date-time comparisons.
     */
    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath floorNo = createString("floorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * A String path, so openAreaId is matched with string values, not with numeric ids.
     */
    public final StringPath openAreaId = createString("openAreaId");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath railId = createString("railId");

    public final StringPath railName = createString("railName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Wraps the variable name in root metadata. Two instances built with the same name share an
     * alias and cannot be told apart within one query.
     */
    public QPodRail(String variable) {
        super(PodRail.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodRail(Path<? extends PodRail> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodRail(PathMetadata metadata) {
        super(PodRail.class, metadata);
    }

}
