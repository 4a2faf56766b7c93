/*
 * Exposes the properties of BpMainProduct as typed Querydsl paths, so queries can filter products
 * by code, name, output, manufacturing text and audit fields. The fields are created after the
 * superclass constructor has stored the metadata, which ties them all to the alias the instance
 * was built with.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBpMainProduct is a Querydsl query type for BpMainProduct
 */
public class QBpMainProduct extends EntityPathBase<BpMainProduct> {

    private static final long serialVersionUID = 1273530570L;

    /**
     * Shared instance with alias "bpMainProduct". Self-joins need a separately named instance.
     */
    public static final QBpMainProduct bpMainProduct = new QBpMainProduct("bpMainProduct");

    /**
     * attachmentId is a Long column path, not an entity path. Reaching the attachment row takes an
     * explicit join on this id.
     */
    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * manufaturingTech is plain text here, not an id, so it can be matched only by string
     * operations.
     */
    public final StringPath manufaturingTech = createString("manufaturingTech");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * output is a bare Float, with its unit kept in outputUnit. Summing output over rows with
     * different units gives a meaningless total unless outputUnit is fixed in the filter.
     */
    public final NumberPath<Float> output = createNumber("output", Float.class);

    public final StringPath outputUnit = createString("outputUnit");

    public final StringPath remark = createString("remark");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The variable name becomes the query alias.
     */
    public QBpMainProduct(String variable) {
        super(BpMainProduct.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses type and alias from another path.
     */
    public QBpMainProduct(Path<? extends BpMainProduct> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Fixes the type to BpMainProduct for given metadata.
     */
    public QBpMainProduct(PathMetadata metadata) {
        super(BpMainProduct.class, metadata);
    }

}
