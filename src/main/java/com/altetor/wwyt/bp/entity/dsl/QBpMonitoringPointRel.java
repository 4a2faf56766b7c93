/*
 * Gives typed Querydsl paths for BpMonitoringPointRel, whose four properties link a
 * monitoringPointId to a refId that is qualified by a string refType.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpMonitoringPointRel;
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
     * Default root aliased "bpMonitoringPointRel".
     */
    public static final QBpMonitoringPointRel bpMonitoringPointRel = new QBpMonitoringPointRel("bpMonitoringPointRel");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> monitoringPointId = createNumber("monitoringPointId", Long.class);

    /**
     * refId is a bare Long, so the referenced row is reached with an explicit join condition such
     * as refId.eq(otherPath.id), not by path navigation.
     */
    public final NumberPath<Long> refId = createNumber("refId", Long.class);

    public final StringPath refType = createString("refType");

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
