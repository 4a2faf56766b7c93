/*
 * Querydsl metamodel for the MhSensorLink entity, built the same way as other generated query
 * types. Each field is a typed path named after an entity property and is used in Querydsl
 * predicates and orderings. The static instance is the default root, and the constructors rebind
 * the fields to a variable, an existing path or metadata for aliasing. Unlike the sensor history
 * type, ids, tenant and audit users are Long number paths and times are java.time.LocalDateTime,
 * so comparisons must use those Java types.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhSensorLink;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhSensorLink is a Querydsl query type for MhSensorLink
 */
public class QMhSensorLink extends EntityPathBase<MhSensorLink> {

    private static final long serialVersionUID = -11287974L;

    public static final QMhSensorLink mhSensorLink = new QMhSensorLink("mhSensorLink");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    /**
     * dataParseRule and protocol are plain string paths, so only string operations such as eq,
     * like or contains apply to them.
     */
    public final StringPath dataParseRule = createString("dataParseRule");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath protocol = createString("protocol");

    /**
     * The string given to createNumber must match the entity property name exactly, including this
     * spelling, or the generated query cannot resolve the property.
     */
    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhSensorLink(String variable) {
        super(MhSensorLink.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhSensorLink(Path<? extends MhSensorLink> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhSensorLink(PathMetadata metadata) {
        super(MhSensorLink.class, metadata);
    }

}
