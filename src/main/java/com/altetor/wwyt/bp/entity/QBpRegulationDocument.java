/*
 * Maps BpRegulationDocument's properties to Querydsl paths so queries can filter and sort
 * documents by type, state, author, audit data and timestamps. Every field derives from the
 * instance's root metadata, so two instances with different variables can address the same table
 * twice in one query. Links to the type, the attachment and the users are kept as Long id paths
 * that need explicit join conditions.
 */
package com.altetor.wwyt.bp.entity;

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
     * auditTime and makeTime are java.util.Date paths, so arguments to before, after or between
     * must be Date values.
     */
    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final StringPath content = createString("content");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> documentTypeId = createNumber("documentTypeId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.util.Date> makeTime = createDateTime("makeTime", java.util.Date.class);

    public final NumberPath<Long> makeUserId = createNumber("makeUserId", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    /**
     * state is an Integer path; predicates such as state.eq(1) take Integer values, not strings.
     */
    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * Builds a root path whose alias is the given variable name.
     */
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
