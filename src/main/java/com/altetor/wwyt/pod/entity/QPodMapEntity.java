/*
 * Query type for PodMapEntity: each public field is a typed path to the property of the same name,
 * created under this instance's root metadata. Queries built from the static podMapEntity instance
 * render every field under that alias. A second instance with its own variable name is needed to
 * reference the entity twice in one query.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.sql.Timestamp;

/**
 * QPodMapEntity is a Querydsl query type for PodMapEntity
 */
public class QPodMapEntity extends EntityPathBase<PodMapEntity> {

    private static final long serialVersionUID = -272761591L;

    public static final QPodMapEntity podMapEntity = new QPodMapEntity("podMapEntity");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath mapType = createString("mapType");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * type and mapType are separate string paths; a filter on one never constrains the other.
     */
    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    /**
     * createTime and updateTime are Timestamp paths; updateTime.desc() in orderBy lists the most
     * recently updated rows first.
     */
    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodMapEntity(String variable) {
        super(PodMapEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the alias and the type carried by the given path, which may be a subtype of
     * PodMapEntity.
     */
    public QPodMapEntity(Path<? extends PodMapEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodMapEntity(PathMetadata metadata) {
        super(PodMapEntity.class, metadata);
    }

}
