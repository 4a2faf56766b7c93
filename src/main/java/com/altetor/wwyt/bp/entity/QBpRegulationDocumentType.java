/*
 * Provides Querydsl paths over BpRegulationDocumentType for filtering and sorting document
 * categories. All fields hang off the root metadata of the instance; the static instance's alias
 * is bpRegulationDocumentType, and a second instance with another variable is needed to refer to
 * the entity twice in one query.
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
 * QBpRegulationDocumentType is a Querydsl query type for BpRegulationDocumentType
 */
public class QBpRegulationDocumentType extends EntityPathBase<BpRegulationDocumentType> {

    private static final long serialVersionUID = 1077909355L;

    public static final QBpRegulationDocumentType bpRegulationDocumentType = new QBpRegulationDocumentType("bpRegulationDocumentType");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * createTime and updateTime are java.util.Date paths, unlike the LocalDateTime ones of the
     * production facility type.
     */
    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    /**
     * documentCount is an Integer path on the type itself, so queries read the stored number;
     * ordering by documentCount.desc() puts a type with 12 before one with 3.
     */
    public final NumberPath<Integer> documentCount = createNumber("documentCount", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpRegulationDocumentType(String variable) {
        super(BpRegulationDocumentType.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpRegulationDocumentType(Path<? extends BpRegulationDocumentType> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpRegulationDocumentType(PathMetadata metadata) {
        super(BpRegulationDocumentType.class, metadata);
    }

}
