/*
 * Lets Querydsl queries refer to PodAlarmBell properties through typed fields. EntityPathBase
 * supplies the createString, createNumber and createDateTime factories, and each call registers a
 * child path under this root whose name must match a PodAlarmBell property. Predicates and
 * orderings are then built from these fields, and each path's generic type fixes what it can be
 * compared with; for example, updateTime takes Timestamp values.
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
 * QPodAlarmBell is a Querydsl query type for PodAlarmBell
 */
public class QPodAlarmBell extends EntityPathBase<PodAlarmBell> {

    private static final long serialVersionUID = -1503826018L;

    /**
     * Shared default root with alias "podAlarmBell", used when a query needs only one reference to
     * the entity.
     */
    public static final QPodAlarmBell podAlarmBell = new QPodAlarmBell("podAlarmBell");

    public final StringPath bellName = createString("bellName");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<Timestamp> createTime = createDateTime("createTime", Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Integer> flag = createNumber("flag", Integer.class);

    public final StringPath floorNo = createString("floorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> rangeAreaRailId = createNumber("rangeAreaRailId", Long.class);

    public final StringPath rangeFloorNos = createString("rangeFloorNos");

    public final StringPath remark = createString("remark");

    public final StringPath sn = createString("sn");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<Timestamp> updateTime = createDateTime("updateTime", Timestamp.class);

    public final StringPath userId = createString("userId");

    public final NumberPath<Integer> x = createNumber("x", Integer.class);

    public final NumberPath<Integer> y = createNumber("y", Integer.class);

    /**
     * Starts a new root under its own alias; for example, new QPodAlarmBell("b2") lets the entity
     * appear twice in one query.
     */
    public QPodAlarmBell(String variable) {
        super(PodAlarmBell.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAlarmBell(Path<? extends PodAlarmBell> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used when this type sits under another path, where the metadata names the parent and the
     * property.
     */
    public QPodAlarmBell(PathMetadata metadata) {
        super(PodAlarmBell.class, metadata);
    }

}
