/*
 * Querydsl metamodel for the BaseConfig entity, with one typed path per persistent property for
 * building type-checked predicates and projections; the static baseConfig instance is the default
 * root alias.
 */
package com.altetor.wwyt.core.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseConfig is a Querydsl query type for BaseConfig
 */
public class QBaseConfig extends EntityPathBase<BaseConfig> {

    private static final long serialVersionUID = 621694978L;

    /**
     * Shared root alias; a query that needs the entity twice, as in a self-join, should build a
     * second instance with another variable name.
     */
    public static final QBaseConfig baseConfig = new QBaseConfig("baseConfig");

    public final StringPath code = createString("code");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath value = createString("value");

    public QBaseConfig(String variable) {
        super(BaseConfig.class, PathMetadataFactory.forVariable(variable));
    }

    public QBaseConfig(Path<? extends BaseConfig> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBaseConfig(PathMetadata metadata) {
        super(BaseConfig.class, metadata);
    }

}
