/*
 * Exposes MhMonitoringType as typed Querydsl paths over its scalar columns. QMhMonitoringPoint
 * reaches it through its mhMonitoringType field using the PathMetadata constructor, so those paths
 * sit under the monitoring point's alias. Having no associations, it takes no PathInits.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMonitoringType is a Querydsl query type for MhMonitoringType
 */
public class QMhMonitoringType extends EntityPathBase<MhMonitoringType> {

    private static final long serialVersionUID = 2039597096L;

    /**
     * Default alias mhMonitoringType for queries rooted at this entity.
     */
    public static final QMhMonitoringType mhMonitoringType = new QMhMonitoringType("mhMonitoringType");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    /**
     * defaultType is a string path, so filters match its exact stored text.
     */
    public final StringPath defaultType = createString("defaultType");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath unit = createString("unit");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    /**
     * Root path aliased by the given variable.
     */
    public QMhMonitoringType(String variable) {
        super(MhMonitoringType.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Typed copy of an existing path of this entity, keeping its type and metadata.
     */
    public QMhMonitoringType(Path<? extends MhMonitoringType> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Child path form used by QMhMonitoringPoint for its nested property.
     */
    public QMhMonitoringType(PathMetadata metadata) {
        super(MhMonitoringType.class, metadata);
    }

}
