/*
 * Querydsl query type for PodAreaAlarmEvent. It has scalar paths for the event's fields and one
 * list path, areaRefs, which reaches the related PodAreaAlarmEventAreaRef rows through the
 * QPodAreaAlarmEventAreaRef query type. Conditions are built from these final paths, starting from
 * the static root or from a new instance.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodAreaAlarmEvent is a Querydsl query type for PodAreaAlarmEvent
 */
public class QPodAreaAlarmEvent extends EntityPathBase<PodAreaAlarmEvent> {

    /**
     * Tied to serialization of this type; a different value stops older serialized instances from
     * loading.
     */
    private static final long serialVersionUID = 271208652L;

    /**
     * Shared default alias. Give a new instance another variable name when the same table appears
     * twice in one query.
     */
    public static final QPodAreaAlarmEvent podAreaAlarmEvent = new QPodAreaAlarmEvent("podAreaAlarmEvent");

    public final NumberPath<Integer> aiAlarmId = createNumber("aiAlarmId", Integer.class);

    public final NumberPath<Integer> alarmCategory = createNumber("alarmCategory", Integer.class);

    public final NumberPath<Long> alarmImageId = createNumber("alarmImageId", Long.class);

    public final StringPath alarmImageUrl = createString("alarmImageUrl");

    public final StringPath alarmInfo = createString("alarmInfo");

    /**
     * Timestamp path, so a time window reads alarmTime.between(from, to).
     */
    public final DateTimePath<java.sql.Timestamp> alarmTime = createDateTime("alarmTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> alarmType = createNumber("alarmType", Integer.class);

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final StringPath areaName = createString("areaName");

    /**
     * List path whose elements are queried through QPodAreaAlarmEventAreaRef. Conditions on the
     * elements go through any() or a join, for example areaRefs.any().refId.eq(id). DIRECT2 sets
     * how deep Querydsl initializes the element path's own properties.
     */
    public final ListPath<PodAreaAlarmEventAreaRef, QPodAreaAlarmEventAreaRef> areaRefs = this.<PodAreaAlarmEventAreaRef, QPodAreaAlarmEventAreaRef>createList("areaRefs", PodAreaAlarmEventAreaRef.class, QPodAreaAlarmEventAreaRef.class, PathInits.DIRECT2);

    public final NumberPath<Integer> bindType = createNumber("bindType", Integer.class);

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> departId = createNumber("departId", Long.class);

    public final StringPath departMajor = createString("departMajor");

    public final StringPath departName = createString("departName");

    public final StringPath detail = createString("detail");

    public final StringPath floorNo = createString("floorNo");

    public final StringPath handleInfo = createString("handleInfo");

    public final DateTimePath<java.sql.Timestamp> handleTime = createDateTime("handleTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath openAreaId = createString("openAreaId");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> personId = createNumber("personId", Long.class);

    public final StringPath regionalStaff = createString("regionalStaff");

    public final StringPath sn = createString("sn");

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath typeName = createString("typeName");

    public final NumberPath<Long> videoId = createNumber("videoId", Long.class);

    /**
     * x and y are Double paths, so a rectangle filter reads x.between(x1, x2).and(y.between(y1,
     * y2)).
     */
    public final NumberPath<Double> x = createNumber("x", Double.class);

    public final NumberPath<Double> y = createNumber("y", Double.class);

    public QPodAreaAlarmEvent(String variable) {
        super(PodAreaAlarmEvent.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaAlarmEvent(Path<? extends PodAreaAlarmEvent> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Lets Querydsl build this type under a parent path rather than as a root variable.
     */
    public QPodAreaAlarmEvent(PathMetadata metadata) {
        super(PodAreaAlarmEvent.class, metadata);
    }

}
