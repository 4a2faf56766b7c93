/*
 * Describes BpRegulationDocumentArchive to Querydsl as typed paths rooted at one alias per
 * instance. Its fields mirror those of the document type, with archiveTime and documentId added
 * and without deleteFlag, orgCode or tenentId, so filters by tenant or organisation cannot be
 * expressed directly on this path. documentId is a plain Long path, so relating an archive row to
 * its document takes an explicit condition such as archive.documentId.eq(document.id).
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
 * QBpRegulationDocumentArchive is a Querydsl query type for BpRegulationDocumentArchive
 */
public class QBpRegulationDocumentArchive extends EntityPathBase<BpRegulationDocumentArchive> {

    private static final long serialVersionUID = -1367793935L;

    public static final QBpRegulationDocumentArchive bpRegulationDocumentArchive = new QBpRegulationDocumentArchive("bpRegulationDocumentArchive");

    /**
     * archiveTime uses java.util.Date like the other timestamps here, so ordering by
     * archiveTime.desc() lists the newest archive first.
     */
    public final DateTimePath<java.util.Date> archiveTime = createDateTime("archiveTime", java.util.Date.class);

    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath auditRemark = createString("auditRemark");

    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final StringPath content = createString("content");

    public final NumberPath<Long> documentId = createNumber("documentId", Long.class);

    public final NumberPath<Long> documentTypeId = createNumber("documentTypeId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.util.Date> makeTime = createDateTime("makeTime", java.util.Date.class);

    public final NumberPath<Long> makeUserId = createNumber("makeUserId", Long.class);

    public final StringPath name = createString("name");

    public final StringPath remark = createString("remark");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public QBpRegulationDocumentArchive(String variable) {
        super(BpRegulationDocumentArchive.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpRegulationDocumentArchive(Path<? extends BpRegulationDocumentArchive> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Accepts metadata built elsewhere, such as a property path of another query type, and binds
     * it to this entity class.
     */
    public QBpRegulationDocumentArchive(PathMetadata metadata) {
        super(BpRegulationDocumentArchive.class, metadata);
    }

}
