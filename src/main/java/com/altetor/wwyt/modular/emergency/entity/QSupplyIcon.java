/*
 * Querydsl query type for SupplyIcon, where each public field is a typed path to one entity
 * property used to form predicates and projections.
 */
package com.altetor.wwyt.modular.emergency.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QSupplyIcon is a Querydsl query type for SupplyIcon
 */
public class QSupplyIcon extends EntityPathBase<SupplyIcon> {

    private static final long serialVersionUID = 399683551L;

    /**
     * Shared root path; "supplyIcon" is the alias it contributes to queries.
     */
    public static final QSupplyIcon supplyIcon = new QSupplyIcon("supplyIcon");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath path = createString("path");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QSupplyIcon(String variable) {
        super(SupplyIcon.class, PathMetadataFactory.forVariable(variable));
    }

    public QSupplyIcon(Path<? extends SupplyIcon> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSupplyIcon(PathMetadata metadata) {
        super(SupplyIcon.class, metadata);
    }

}
