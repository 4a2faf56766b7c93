/*
 * Lets queries refer to MhSensorDataHistory properties through typed Querydsl paths rather than
 * string names. Its id, monitoringPointId, createBy and updateBy are String paths and its times
 * are java.util.Date paths, so values compared against them must have those types, for example a
 * String for monitoringPointId.eq. There are no relation paths, so the constructors take no
 * PathInits.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhSensorDataHistory is a Querydsl query type for MhSensorDataHistory
 */
public class QMhSensorDataHistory extends EntityPathBase<MhSensorDataHistory> {

    private static final long serialVersionUID = -1840383190L;

    public static final QMhSensorDataHistory mhSensorDataHistory = new QMhSensorDataHistory("mhSensorDataHistory");

    public final StringPath createBy = createString("createBy");

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath id = createString("id");

    /**
     * A plain String path rather than a relation path, so no join to a monitoring point can be
     * made through it directly.
     */
    public final StringPath monitoringPointId = createString("monitoringPointId");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath updateBy = createString("updateBy");

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Double> value = createNumber("value", Double.class);

    public QMhSensorDataHistory(String variable) {
        super(MhSensorDataHistory.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhSensorDataHistory(Path<? extends MhSensorDataHistory> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhSensorDataHistory(PathMetadata metadata) {
        super(MhSensorDataHistory.class, metadata);
    }

}
