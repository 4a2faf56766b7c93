/*
 * Exposes typed Querydsl paths for the BpRegulationDocument entity, covering ids, the name, a
 * numeric state, and the make and audit user and time columns. Unlike the other entity paths in
 * this package it has no orgCode, tenentId or deleteFlag path, so queries through it cannot filter
 * on those properties.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpRegulationDocument;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpRegulationDocument is a Querydsl query type for BpRegulationDocument
 */
public class QBpRegulationDocument extends EntityPathBase<BpRegulationDocument> {

    private static final long serialVersionUID = 417219729L;

    public static final QBpRegulationDocument bpRegulationDocument = new QBpRegulationDocument("bpRegulationDocument");

    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath auditRemark = createString("auditRemark");

    /**
     * auditTime and makeTime are DateTime paths over java.util.Date. Range filters such as
     * auditTime.between(from, to) take Date arguments and include both ends.
     */
    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final NumberPath<Long> documentTypeId = createNumber("documentTypeId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.util.Date> makeTime = createDateTime("makeTime", java.util.Date.class);

    public final NumberPath<Long> makeUserId = createNumber("makeUserId", Long.class);

    public final StringPath name = createString("name");

    /**
     * state is an Integer path, compared numerically, for example with state.in(1, 2).
     */
    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public QBpRegulationDocument(String variable) {
        super(BpRegulationDocument.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpRegulationDocument(Path<? extends BpRegulationDocument> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpRegulationDocument(PathMetadata metadata) {
        super(BpRegulationDocument.class, metadata);
    }

}
