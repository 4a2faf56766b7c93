/*
 * Provides typed query paths over MhAlarmRule so Querydsl queries can filter, sort and project its
 * columns without spelling property names as strings. Each public field is a path bound to one
 * entity property by the name passed to its create call. The static instance is the usual query
 * root, and the three constructors let callers build extra aliases or nest this type under another
 * path.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmRule is a Querydsl query type for MhAlarmRule
 */
public class QMhAlarmRule extends EntityPathBase<MhAlarmRule> {

    private static final long serialVersionUID = -502451033L;

    /**
     * Shared root whose variable name "mhAlarmRule" becomes the alias in rendered queries; a
     * second alias in the same query, as in a self-join, needs new QMhAlarmRule("other").
     */
    public static final QMhAlarmRule mhAlarmRule = new QMhAlarmRule("mhAlarmRule");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    /**
     * Bound to the property literally named "deartLimit"; each path name must match the entity
     * field as spelled, or the query cannot resolve it.
     */
    public final StringPath deartLimit = createString("deartLimit");

    public final StringPath defaultConfig = createString("defaultConfig");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> level = createNumber("level", Integer.class);

    public final NumberPath<Long> monitoringPointId = createNumber("monitoringPointId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhAlarmRule(String variable) {
        super(MhAlarmRule.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhAlarmRule(Path<? extends MhAlarmRule> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhAlarmRule(PathMetadata metadata) {
        super(MhAlarmRule.class, metadata);
    }

}
