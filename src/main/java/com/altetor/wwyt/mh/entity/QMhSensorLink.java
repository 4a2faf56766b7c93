/*
 * Exposes the MhSensorLink entity's properties as typed Querydsl paths for query conditions,
 * ordering and projections. All fields are simple column paths with no relations, so each
 * constructor passes its arguments straight to EntityPathBase without PathInits. The names given
 * to createString and createNumber must match the entity's field names, or the built queries refer
 * to properties that do not exist.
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
 * QMhSensorLink is a Querydsl query type for MhSensorLink
 */
public class QMhSensorLink extends EntityPathBase<MhSensorLink> {

    private static final long serialVersionUID = -11287974L;

    /**
     * Default root instance with alias mhSensorLink, shared by the queries that use it.
     */
    public static final QMhSensorLink mhSensorLink = new QMhSensorLink("mhSensorLink");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<LocalDateTime> createTime = createDateTime("createTime", LocalDateTime.class);

    public final StringPath dataParseRule = createString("dataParseRule");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath protocol = createString("protocol");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<LocalDateTime> updateTime = createDateTime("updateTime", LocalDateTime.class);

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
