/*
 * Gives queries on MhAlarmMessage typed Querydsl paths for its columns and for two relations, a
 * monitoring point and a monitoring type. The relation fields are set in the last constructor from
 * a PathInits value, and the other constructors route there. With the default DIRECT2 setting, a
 * root instance fills mhMonitoringPoint and mhMonitoringType, plus the point's own
 * mhMonitoringType one level further down. So a path such as
 * mhAlarmMessage.mhMonitoringPoint.mhMonitoringType.name works without extra setup.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.mh.entity.QMhMonitoringPoint;
import com.altetor.wwyt.mh.entity.QMhMonitoringType;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmMessage is a Querydsl query type for MhAlarmMessage
 */
public class QMhAlarmMessage extends EntityPathBase<MhAlarmMessage> {

    private static final long serialVersionUID = -1151336836L;

    /**
     * Covers two levels of relation paths for root instances. Deeper levels need a custom
     * PathInits passed to the three-argument constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMhAlarmMessage mhAlarmMessage = new QMhAlarmMessage("mhAlarmMessage");

    public final StringPath alarmArea = createString("alarmArea");

    public final StringPath alarmDept = createString("alarmDept");

    public final StringPath alarmPosition = createString("alarmPosition");

    public final DateTimePath<java.time.LocalDateTime> alarmTime = createDateTime("alarmTime", java.time.LocalDateTime.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath deptCharger = createString("deptCharger");

    public final StringPath detail = createString("detail");

    public final StringPath handleBy = createString("handleBy");

    public final DateTimePath<java.time.LocalDateTime> handleTime = createDateTime("handleTime", java.time.LocalDateTime.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> level = createNumber("level", Integer.class);

    /**
     * Byte-typed number path, so comparisons take Byte values, for example
     * majorHazardFlag.eq((byte) 1).
     */
    public final NumberPath<Byte> majorHazardFlag = createNumber("majorHazardFlag", Byte.class);

    public final NumberPath<Integer> majorHazardLevel = createNumber("majorHazardLevel", Integer.class);

    public final StringPath majorHazardName = createString("majorHazardName");

    public final QMhMonitoringPoint mhMonitoringPoint;

    public final QMhMonitoringType mhMonitoringType;

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhAlarmMessage(String variable) {
        this(MhAlarmMessage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMhAlarmMessage(Path<? extends MhAlarmMessage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMhAlarmMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMhAlarmMessage(PathMetadata metadata, PathInits inits) {
        this(MhAlarmMessage.class, metadata, inits);
    }

    /**
     * Accepts any subclass of MhAlarmMessage, so the same paths can address a subtype. super must
     * run first because forProperty below builds child metadata from this object.
     */
    public QMhAlarmMessage(Class<? extends MhAlarmMessage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get hands the point path the nested setting one level below this one. Under
        // DIRECT2 the point still builds its own mhMonitoringType path, and a third level would
        // stay null.
        this.mhMonitoringPoint = inits.isInitialized("mhMonitoringPoint") ? new QMhMonitoringPoint(forProperty("mhMonitoringPoint"), inits.get("mhMonitoringPoint")) : null;
        // Built from this message's own property, separate from
        // mhMonitoringPoint.mhMonitoringType, so the two are different join paths in a query.
        this.mhMonitoringType = inits.isInitialized("mhMonitoringType") ? new QMhMonitoringType(forProperty("mhMonitoringType")) : null;
    }

}
