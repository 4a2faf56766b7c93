/*
 * Querydsl query type for the BaseTypeGroupItem entity: each public final field is a typed path to
 * one entity property, built once per instance by the createString, createNumber and
 * createDateTime helpers and used to write type-safe where clauses, orderings and projections.
 * There are no nested entity paths, so the constructors just pass a type and path metadata to
 * EntityPathBase.
 */
package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseTypeGroupItem is a Querydsl query type for BaseTypeGroupItem
 */
public class QBaseTypeGroupItem extends EntityPathBase<BaseTypeGroupItem> {

    private static final long serialVersionUID = -1183057064L;

    /**
     * Shared root instance whose query alias is the variable name baseTypeGroupItem; create a new
     * instance with another name to reference the entity twice in one query, as in a self-join.
     */
    public static final QBaseTypeGroupItem baseTypeGroupItem = new QBaseTypeGroupItem("baseTypeGroupItem");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> typeGroupId = createNumber("typeGroupId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBaseTypeGroupItem(String variable) {
        super(BaseTypeGroupItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QBaseTypeGroupItem(Path<? extends BaseTypeGroupItem> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBaseTypeGroupItem(PathMetadata metadata) {
        super(BaseTypeGroupItem.class, metadata);
    }

}
