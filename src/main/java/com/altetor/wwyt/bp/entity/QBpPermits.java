/*
 * Lets Querydsl queries over BpPermits refer to its properties as typed paths, each a child of
 * this instance's root metadata. The static instance is the usual entry point; other instances are
 * needed only for a second alias.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpPermits is a Querydsl query type for BpPermits
 */
public class QBpPermits extends EntityPathBase<BpPermits> {

    private static final long serialVersionUID = 1958176140L;

    public static final QBpPermits bpPermits = new QBpPermits("bpPermits");

    public final StringPath certificateName = createString("certificateName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * initiatingDate, terminatesDate and isThere are string paths, so comparisons on them such as
     * goe or lt are evaluated as text ordering, not as dates.
     */
    public final StringPath initiatingDate = createString("initiatingDate");

    public final StringPath isThere = createString("isThere");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath permits = createString("permits");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath terminatesDate = createString("terminatesDate");

    public QBpPermits(String variable) {
        super(BpPermits.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, so the new object refers to the same alias
     * rather than a new one.
     */
    public QBpPermits(Path<? extends BpPermits> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpPermits(PathMetadata metadata) {
        super(BpPermits.class, metadata);
    }

}
