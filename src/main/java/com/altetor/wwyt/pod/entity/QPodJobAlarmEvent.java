/*
 * Querydsl query type for PodJobAlarmEvent, providing typed paths for its alarm, job, area,
 * binding and person properties. Queries build filters from them, such as alarmStatus with an
 * alarmTime range, and group or sort by Integer code fields like alarmType or jobType. Every path
 * resolves against the root variable or parent metadata given to the constructor.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodJobAlarmEvent is a Querydsl query type for PodJobAlarmEvent
 */
public class QPodJobAlarmEvent extends EntityPathBase<PodJobAlarmEvent> {

    /**
     * Serializable form id. Changing it breaks deserialization of instances saved with the
     * previous value.
     */
    private static final long serialVersionUID = 1354635792L;

    /**
     * Shared default alias podJobAlarmEvent. A self-join or correlated subquery needs a second
     * instance with another variable name.
     */
    public static final QPodJobAlarmEvent podJobAlarmEvent = new QPodJobAlarmEvent("podJobAlarmEvent");

    public final StringPath alarmArea = createString("alarmArea");

    public final StringPath alarmInfo = createString("alarmInfo");

    public final NumberPath<Integer> alarmStatus = createNumber("alarmStatus", Integer.class);

    /**
     * alarmTime, handleTime, jobStartTime and jobEndTime are Timestamp paths, so a window such as
     * alarmTime.between(from, to) compares Timestamp values.
     */
    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> alarmTime = createDateTime("alarmTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> alarmType = createNumber("alarmType", Integer.class);

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final StringPath areaInfo = createString("areaInfo");

    /**
     * binderId is a Long path and bindType an Integer path. A predicate on the pair is written as
     * binderId.eq(a).and(bindType.eq(b)).
     */
    public final NumberPath<Long> binderId = createNumber("binderId", Long.class);

    public final NumberPath<Integer> bindType = createNumber("bindType", Integer.class);

    public final StringPath detail = createString("detail");

    public final StringPath floorNo = createString("floorNo");

    public final StringPath handleInfo = createString("handleInfo");

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> handleTime = createDateTime("handleTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> jobEndTime = createDateTime("jobEndTime", java.sql.Timestamp.class);

    public final NumberPath<Long> jobManageId = createNumber("jobManageId", Long.class);

    public final StringPath jobPermissionNumber = createString("jobPermissionNumber");

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> jobStartTime = createDateTime("jobStartTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> jobStatus = createNumber("jobStatus", Integer.class);

    public final NumberPath<Integer> jobType = createNumber("jobType", Integer.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath personName = createString("personName");

    public final StringPath sn = createString("sn");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath workShop = createString("workShop");

    /**
     * x and y are Double paths, so range filters such as x.between(a, b) take Double bounds.
     */
    public final NumberPath<Double> x = createNumber("x", Double.class);

    public final NumberPath<Double> y = createNumber("y", Double.class);

    public QPodJobAlarmEvent(String variable) {
        super(PodJobAlarmEvent.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies the runtime type and metadata of an existing path, so the result refers to the same
     * expression under this query type.
     */
    public QPodJobAlarmEvent(Path<? extends PodJobAlarmEvent> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodJobAlarmEvent(PathMetadata metadata) {
        super(PodJobAlarmEvent.class, metadata);
    }

}
