/*
 * Maps the properties of PodVehicleAlarmEvent to 27 Querydsl paths, all rooted at the shared
 * podVehicleAlarmEvent instance unless a query creates its own alias. String fields give text
 * predicates such as like, number fields give numeric comparisons, and the two Timestamp fields
 * give time-range checks. A query for one organization's events in a time window combines
 * orgCode.eq(code) with alarmTime.between(from, to).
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
 * QPodVehicleAlarmEvent is a Querydsl query type for PodVehicleAlarmEvent
 */
public class QPodVehicleAlarmEvent extends EntityPathBase<PodVehicleAlarmEvent> {

    private static final long serialVersionUID = -1318196801L;

    public static final QPodVehicleAlarmEvent podVehicleAlarmEvent = new QPodVehicleAlarmEvent("podVehicleAlarmEvent");

    public final StringPath alarmArea = createString("alarmArea");

    public final StringPath alarmInfo = createString("alarmInfo");

    public final DateTimePath<java.sql.Timestamp> alarmTime = createDateTime("alarmTime", java.sql.Timestamp.class);

    /**
     * alarmType, bindType, driverBindType, eventType and status are Integer paths, so eq or
     * in(...) take Integer values, for example status.in(0, 1).
     */
    public final NumberPath<Integer> alarmType = createNumber("alarmType", Integer.class);

    /**
     * areaId is a Long path while openAreaId is a string path, so joins or matches against each
     * need values of the matching type.
     */
    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final StringPath areaInfo = createString("areaInfo");

    public final StringPath billName = createString("billName");

    public final NumberPath<Integer> bindType = createNumber("bindType", Integer.class);

    public final StringPath carNumber = createString("carNumber");

    public final StringPath carType = createString("carType");

    public final StringPath departName = createString("departName");

    public final NumberPath<Integer> driverBindType = createNumber("driverBindType", Integer.class);

    public final NumberPath<Long> driverId = createNumber("driverId", Long.class);

    public final StringPath driverName = createString("driverName");

    public final StringPath driverSn = createString("driverSn");

    public final NumberPath<Integer> eventType = createNumber("eventType", Integer.class);

    public final StringPath floorNo = createString("floorNo");

    public final StringPath handleInfo = createString("handleInfo");

    /**
     * handleTime is a second Timestamp path; isNull and isNotNull separate rows that have a value
     * from rows that do not.
     */
    public final DateTimePath<java.sql.Timestamp> handleTime = createDateTime("handleTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath openAreaId = createString("openAreaId");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath vehicleSn = createString("vehicleSn");

    /**
     * x and y are Double paths; a box filter such as x.between(minX, maxX).and(y.between(minY,
     * maxY)) selects events whose values fall inside that rectangle.
     */
    public final NumberPath<Double> x = createNumber("x", Double.class);

    public final NumberPath<Double> y = createNumber("y", Double.class);

    public QPodVehicleAlarmEvent(String variable) {
        super(PodVehicleAlarmEvent.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodVehicleAlarmEvent(Path<? extends PodVehicleAlarmEvent> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodVehicleAlarmEvent(PathMetadata metadata) {
        super(PodVehicleAlarmEvent.class, metadata);
    }

}
