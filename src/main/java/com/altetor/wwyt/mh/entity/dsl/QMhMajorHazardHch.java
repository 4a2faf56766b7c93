/*
 * Exposes MhMajorHazardHch as typed Querydsl paths with two nested association paths, one to
 * QBaseHchCategory and one to QMhMonitoringPoint. All constructors end in the three-argument one,
 * where PathInits decide which nested paths exist. The monitoring-point path receives the
 * sub-inits for its own property, so with the default DIRECT2 the chain
 * hch.mhMonitoringPoint.mhMonitoringType is also non-null. Its id, majorHazardId and audit user
 * columns are strings and its times are java.sql.Timestamp, unlike the Long id paths of the other
 * mh query types.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.core.entity.dsl.QBaseHchCategory;
import com.altetor.wwyt.mh.entity.MhMajorHazardHch;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMajorHazardHch is a Querydsl query type for MhMajorHazardHch
 */
public class QMhMajorHazardHch extends EntityPathBase<MhMajorHazardHch> {

    private static final long serialVersionUID = -708460504L;

    /**
     * DIRECT2 makes both nested paths non-null on the static instance and creates
     * mhMonitoringPoint with inits that still cover its mhMonitoringType.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMhMajorHazardHch mhMajorHazardHch = new QMhMajorHazardHch("mhMajorHazardHch");

    public final QBaseHchCategory baseHchCategory;

    public final StringPath cas = createString("cas");

    public final StringPath createBy = createString("createBy");

    /**
     * Timestamp-typed, so comparison values bound to this path must be java.sql.Timestamp.
     */
    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final NumberPath<Double> criticalValue = createNumber("criticalValue", Double.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath hazardType = createString("hazardType");

    public final NumberPath<Double> highValue1 = createNumber("highValue1", Double.class);

    public final NumberPath<Double> highValue2 = createNumber("highValue2", Double.class);

    public final StringPath id = createString("id");

    public final NumberPath<Double> lowValue1 = createNumber("lowValue1", Double.class);

    public final NumberPath<Double> lowValue2 = createNumber("lowValue2", Double.class);

    /**
     * majorHazardId is a string while QMhMajorHazard.id is a Long path, so a join condition
     * between them needs a conversion.
     */
    public final StringPath majorHazardId = createString("majorHazardId");

    public final QMhMonitoringPoint mhMonitoringPoint;

    public final StringPath name = createString("name");

    public final NumberPath<Double> realTimeValue = createNumber("realTimeValue", Double.class);

    public final NumberPath<Double> stock = createNumber("stock", Double.class);

    public final StringPath substanceStatus = createString("substanceStatus");

    public final StringPath type = createString("type");

    public final StringPath unit = createString("unit");

    public final StringPath updateBy = createString("updateBy");

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QMhMajorHazardHch(String variable) {
        this(MhMajorHazardHch.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMhMajorHazardHch(Path<? extends MhMajorHazardHch> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMhMajorHazardHch(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMhMajorHazardHch(PathMetadata metadata, PathInits inits) {
        this(MhMajorHazardHch.class, metadata, inits);
    }

    public QMhMajorHazardHch(Class<? extends MhMajorHazardHch> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.baseHchCategory = inits.isInitialized("baseHchCategory") ? new QBaseHchCategory(forProperty("baseHchCategory")) : null;
        // Passing inits.get("mhMonitoringPoint") hands the next level down, which is what lets
        // QMhMonitoringPoint create its own mhMonitoringType path; baseHchCategory gets no inits.
        this.mhMonitoringPoint = inits.isInitialized("mhMonitoringPoint") ? new QMhMonitoringPoint(forProperty("mhMonitoringPoint"), inits.get("mhMonitoringPoint")) : null;
    }

}
