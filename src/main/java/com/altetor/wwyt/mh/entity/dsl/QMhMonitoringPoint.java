/*
 * Exposes MhMonitoringPoint as typed Querydsl paths, with a nested QMhMonitoringType path for its
 * monitoring type. Constructors funnel into the three-argument one, which creates that nested path
 * only when the PathInits include mhMonitoringType. Besides standalone queries, QMhMajorHazardHch
 * builds this type through its mhMonitoringPoint field and passes down the inits for it, so the
 * nested path follows the depth chosen there.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMonitoringPoint is a Querydsl query type for MhMonitoringPoint
 */
public class QMhMonitoringPoint extends EntityPathBase<MhMonitoringPoint> {

    private static final long serialVersionUID = -1200997790L;

    /**
     * DIRECT2 initializes direct properties, so mhMonitoringType exists on the static instance.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMhMonitoringPoint mhMonitoringPoint = new QMhMonitoringPoint("mhMonitoringPoint");

    public final NumberPath<Integer> alarmSamplingFrequency = createNumber("alarmSamplingFrequency", Integer.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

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
     * Null when the inits exclude it; queries navigating through monitoringPoint.mhMonitoringType
     * need an instance built with inits that cover it.
     */
    public final QMhMonitoringType mhMonitoringType;

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath pointCode = createString("pointCode");

    public final NumberPath<Double> realtimeValue = createNumber("realtimeValue", Double.class);

    public final DateTimePath<java.time.LocalDateTime> realtimeValueUpdateTime = createDateTime("realtimeValueUpdateTime", java.time.LocalDateTime.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath unit = createString("unit");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    /**
     * A root path uses INITS directly.
     */
    public QMhMonitoringPoint(String variable) {
        this(MhMonitoringPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * PathInits.getFor chooses inits from the metadata's position, falling back to INITS for a
     * root.
     */
    public QMhMonitoringPoint(Path<? extends MhMonitoringPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMhMonitoringPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Entry used by QMhMajorHazardHch, which supplies the inits for this nested position.
     */
    public QMhMonitoringPoint(PathMetadata metadata, PathInits inits) {
        this(MhMonitoringPoint.class, metadata, inits);
    }

    public QMhMonitoringPoint(Class<? extends MhMonitoringPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty roots the nested path under this alias. QMhMonitoringType receives no inits
        // because it holds no associations.
        this.mhMonitoringType = inits.isInitialized("mhMonitoringType") ? new QMhMonitoringType(forProperty("mhMonitoringType")) : null;
    }

}
