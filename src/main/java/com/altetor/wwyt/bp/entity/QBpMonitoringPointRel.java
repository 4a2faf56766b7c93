/*
 * Describes the entity BpMonitoringPointRel to Querydsl so that queries can use typed paths
 * instead of property-name strings. Each public field is a path rooted at this instance's alias,
 * and the static instance supplies a ready default alias. The constructors differ only in where
 * the root metadata comes from.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpMonitoringPointRel is a Querydsl query type for BpMonitoringPointRel
 */
public class QBpMonitoringPointRel extends EntityPathBase<BpMonitoringPointRel> {

    private static final long serialVersionUID = 1314123517L;

    /**
     * Shared default root whose alias is bpMonitoringPointRel; a query that joins the entity to
     * itself needs a second instance built with another variable name.
     */
    public static final QBpMonitoringPointRel bpMonitoringPointRel = new QBpMonitoringPointRel("bpMonitoringPointRel");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> monitoringPointId = createNumber("monitoringPointId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> refId = createNumber("refId", Long.class);

    public final StringPath refType = createString("refType");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QBpMonitoringPointRel(String variable) {
        super(BpMonitoringPointRel.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpMonitoringPointRel(Path<? extends BpMonitoringPointRel> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpMonitoringPointRel(PathMetadata metadata) {
        super(BpMonitoringPointRel.class, metadata);
    }

}
