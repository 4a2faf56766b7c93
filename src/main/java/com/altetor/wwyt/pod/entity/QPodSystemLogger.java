/*
 * Provides Querydsl paths for the properties of PodSystemLogger, rooted by default at the static
 * podSystemLogger instance. String paths give text predicates, createTime gives time comparisons,
 * and id gives numeric ones. Ordering by createTime.desc() is one way to list entries newest
 * first.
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
 * QPodSystemLogger is a Querydsl query type for PodSystemLogger
 */
public class QPodSystemLogger extends EntityPathBase<PodSystemLogger> {

    private static final long serialVersionUID = -63930443L;

    public static final QPodSystemLogger podSystemLogger = new QPodSystemLogger("podSystemLogger");

    public final StringPath buildId = createString("buildId");

    public final StringPath createBy = createString("createBy");

    /**
     * Typed as java.sql.Timestamp to match the entity field, so before, after and between
     * comparisons take Timestamp arguments.
     */
    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath language = createString("language");

    public final StringPath moduleName = createString("moduleName");

    public final StringPath operation = createString("operation");

    public final StringPath opVariateName = createString("opVariateName");

    public final StringPath userName = createString("userName");

    public QPodSystemLogger(String variable) {
        super(PodSystemLogger.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and metadata from an existing path. Because the type comes from path.getType(),
     * a path of a PodSystemLogger subclass keeps that subclass as its reported type.
     */
    public QPodSystemLogger(Path<? extends PodSystemLogger> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodSystemLogger(PathMetadata metadata) {
        super(PodSystemLogger.class, metadata);
    }

}
