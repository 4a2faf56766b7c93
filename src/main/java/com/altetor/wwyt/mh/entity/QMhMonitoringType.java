/*
 * Describes the MhMonitoringType entity as a Querydsl path object whose typed fields stand for the
 * entity's properties in predicates and projections. It has no relation paths, so it needs no
 * PathInits, and each constructor goes straight to EntityPathBase. QMhMonitoringPoint and
 * QMhAlarmMessage build it as a child path for their mhMonitoringType property.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.time.LocalDateTime;

/**
 * QMhMonitoringType is a Querydsl query type for MhMonitoringType
 */
public class QMhMonitoringType extends EntityPathBase<MhMonitoringType> {

    private static final long serialVersionUID = 2039597096L;

    /**
     * Root path with the alias mhMonitoringType. Create another instance with a new variable name
     * when one query needs this entity twice.
     */
    public static final QMhMonitoringType mhMonitoringType = new QMhMonitoringType("mhMonitoringType");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<LocalDateTime> createTime = createDateTime("createTime", LocalDateTime.class);

    public final StringPath defaultType = createString("defaultType");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath unit = createString("unit");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<LocalDateTime> updateTime = createDateTime("updateTime", LocalDateTime.class);

    public QMhMonitoringType(String variable) {
        super(MhMonitoringType.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhMonitoringType(Path<? extends MhMonitoringType> path) {
        // Keeps the given path's runtime type, which may be a subclass of MhMonitoringType, and
        // its metadata, so the new object points to the same place in the query.
        super(path.getType(), path.getMetadata());
    }

    public QMhMonitoringType(PathMetadata metadata) {
        super(MhMonitoringType.class, metadata);
    }

}
