/*
 * Describes the PodAlarmArea entity for Querydsl: each public final field is a typed path to one
 * entity property, so a condition such as podAlarmArea.tenentId.eq(1L) has its value type fixed by
 * the path's generic type. The string given to each createString, createNumber or createDateTime
 * call must equal the entity's property name, because the query is resolved against the entity by
 * that name.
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
 * QPodAlarmArea is a Querydsl query type for PodAlarmArea
 */
public class QPodAlarmArea extends EntityPathBase<PodAlarmArea> {

    private static final long serialVersionUID = -1503843544L;

    /**
     * Shared default root whose variable name serves as the alias in built queries; a query that
     * uses the entity twice needs a second instance with another name.
     */
    public static final QPodAlarmArea podAlarmArea = new QPodAlarmArea("podAlarmArea");

    public final StringPath buildId = createString("buildId");

    public final DateTimePath<Timestamp> createTime = createDateTime("createTime", Timestamp.class);

    public final StringPath floorNo = createString("floorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> overBoundaryAlarm = createNumber("overBoundaryAlarm", Integer.class);

    public final StringPath railId = createString("railId");

    public final StringPath railName = createString("railName");

    public final StringPath remark = createString("remark");

    public final NumberPath<Integer> stopAlarm = createNumber("stopAlarm", Integer.class);

    public final NumberPath<Integer> stopLimitSeconds = createNumber("stopLimitSeconds", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<Timestamp> updateTime = createDateTime("updateTime", Timestamp.class);

    public final StringPath userId = createString("userId");

    public QPodAlarmArea(String variable) {
        super(PodAlarmArea.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the type and metadata of an existing path, so a path held under a looser type can be
     * used with these property fields.
     */
    public QPodAlarmArea(Path<? extends PodAlarmArea> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAlarmArea(PathMetadata metadata) {
        super(PodAlarmArea.class, metadata);
    }

}
