/*
 * Querydsl query type for the BaseUserMenuFunction entity, exposing one typed path per property
 * for type-safe queries. User and menu are held as plain Long id paths rather than nested entity
 * paths, so no PathInits are involved and the constructors simply hand a type and path metadata to
 * EntityPathBase.
 */
package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseUserMenuFunction;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseUserMenuFunction is a Querydsl query type for BaseUserMenuFunction
 */
public class QBaseUserMenuFunction extends EntityPathBase<BaseUserMenuFunction> {

    private static final long serialVersionUID = -570236286L;

    /**
     * Shared root instance aliased baseUserMenuFunction; build another instance with a different
     * variable name when the entity appears twice in one query.
     */
    public static final QBaseUserMenuFunction baseUserMenuFunction = new QBaseUserMenuFunction("baseUserMenuFunction");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath dataRule = createString("dataRule");

    public final StringPath dataRuleConnector = createString("dataRuleConnector");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * A plain number path, not a join path: linking to a menu or a user means comparing this id,
     * or userId below, with the other entity's id path.
     */
    public final NumberPath<Long> menuId = createNumber("menuId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    public QBaseUserMenuFunction(String variable) {
        super(BaseUserMenuFunction.class, PathMetadataFactory.forVariable(variable));
    }

    public QBaseUserMenuFunction(Path<? extends BaseUserMenuFunction> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBaseUserMenuFunction(PathMetadata metadata) {
        super(BaseUserMenuFunction.class, metadata);
    }

}
