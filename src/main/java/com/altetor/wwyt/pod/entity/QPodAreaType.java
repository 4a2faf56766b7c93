/*
 * Querydsl query type for PodAreaType, with paths for its name, areaContainNum, buildId,
 * deleteFlag, userId and audit fields.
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
 * QPodAreaType is a Querydsl query type for PodAreaType
 */
public class QPodAreaType extends EntityPathBase<PodAreaType> {

    private static final long serialVersionUID = -859993219L;

    /**
     * Static root alias. Join it from QPodArea with an explicit condition, since QPodArea holds
     * areaTypeId as a String path while id here is a Long path.
     */
    public static final QPodAreaType podAreaType = new QPodAreaType("podAreaType");

    /**
     * Integer path, so capacity checks read areaContainNum.goe(n).
     */
    public final NumberPath<Integer> areaContainNum = createNumber("areaContainNum", Integer.class);

    public final StringPath areaTypeName = createString("areaTypeName");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    /**
     * deleteFlag is a String path, so a filter on it takes a String value, not a boolean or
     * number.
     */
    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * String path, so comparisons with Long user ids elsewhere need a conversion.
     */
    public final StringPath userId = createString("userId");

    public QPodAreaType(String variable) {
        super(PodAreaType.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaType(Path<? extends PodAreaType> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaType(PathMetadata metadata) {
        super(PodAreaType.class, metadata);
    }

}
