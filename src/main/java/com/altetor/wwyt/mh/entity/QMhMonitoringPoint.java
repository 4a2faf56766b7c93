/*
 * Describes the MhMonitoringPoint entity as a tree of typed Querydsl paths, so queries name its
 * properties with checked expressions instead of strings. Each public field is a child path whose
 * property name and Java type match a field of the entity, and a comparison such as
 * realtimeValue.gt(level1Threshold) builds a predicate from two of them. The one relation,
 * mhMonitoringType, is set in the last constructor only when the PathInits value asks for it.
 * Every other constructor passes its arguments on to that one.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import java.time.LocalDateTime;

/**
 * QMhMonitoringPoint is a Querydsl query type for MhMonitoringPoint
 */
public class QMhMonitoringPoint extends EntityPathBase<MhMonitoringPoint> {

    private static final long serialVersionUID = -1200997790L;

    /**
     * With DIRECT2, a root instance builds its relation paths two levels deep, so
     * mhMonitoringPoint.mhMonitoringType can be used without extra setup.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose variable name is the query alias. A query that needs this entity
     * twice, as in a self-join, must create a second instance with another name through the String
     * constructor.
     */
    public static final QMhMonitoringPoint mhMonitoringPoint = new QMhMonitoringPoint("mhMonitoringPoint");

    public final StringPath alarmAction = createString("alarmAction");

    public final NumberPath<Integer> alarmSamplingFrequency = createNumber("alarmSamplingFrequency", Integer.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<LocalDateTime> createTime = createDateTime("createTime", LocalDateTime.class);

    public final NumberPath<Integer> defaultSamplingFrequency = createNumber("defaultSamplingFrequency", Integer.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Double> highValue1 = createNumber("highValue1", Double.class);

    public final NumberPath<Double> highValue2 = createNumber("highValue2", Double.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Double> level1Threshold = createNumber("level1Threshold", Double.class);

    public final NumberPath<Double> level2Threshold = createNumber("level2Threshold", Double.class);

    public final NumberPath<Double> lowValue1 = createNumber("lowValue1", Double.class);

    public final NumberPath<Double> lowValue2 = createNumber("lowValue2", Double.class);

    /**
     * Null when the PathInits given to the constructor does not include this property, so calling
     * a member on it then throws NullPointerException.
     */
    public final QMhMonitoringType mhMonitoringType;

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath pointCode = createString("pointCode");

    public final NumberPath<Double> realtimeValue = createNumber("realtimeValue", Double.class);

    public final DateTimePath<LocalDateTime> realtimeValueUpdateTime = createDateTime("realtimeValueUpdateTime", LocalDateTime.class);

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final StringPath switchs = createString("switchs");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath unit = createString("unit");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<LocalDateTime> updateTime = createDateTime("updateTime", LocalDateTime.class);

    public QMhMonitoringPoint(String variable) {
        this(MhMonitoringPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMhMonitoringPoint(Path<? extends MhMonitoringPoint> path) {
        // Reuses the type and metadata of an existing path. PathInits.getFor keeps INITS when that
        // metadata is a root variable and otherwise chooses a setting from how deep the path sits.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMhMonitoringPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMhMonitoringPoint(PathMetadata metadata, PathInits inits) {
        this(MhMonitoringPoint.class, metadata, inits);
    }

    public QMhMonitoringPoint(Class<? extends MhMonitoringPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Runs after the field initializers above, because Java runs those once super returns.
        // forProperty yields a child path such as mhMonitoringPoint.mhMonitoringType, and no
        // nested PathInits is passed since QMhMonitoringType has no relation paths.
        this.mhMonitoringType = inits.isInitialized("mhMonitoringType") ? new QMhMonitoringType(forProperty("mhMonitoringType")) : null;
    }

}
