/*
 * Offers typed Querydsl paths for the properties of BpMainProduct, so product records can be
 * queried with compile-time checked property references. Each field is named after its entity
 * property and hangs off this path's metadata.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpMainProduct;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpMainProduct is a Querydsl query type for BpMainProduct
 */
public class QBpMainProduct extends EntityPathBase<BpMainProduct> {

    private static final long serialVersionUID = 1273530570L;

    /**
     * Default root with alias "bpMainProduct". Instances built with other aliases are distinct
     * query nodes even though they expose the same fields.
     */
    public static final QBpMainProduct bpMainProduct = new QBpMainProduct("bpMainProduct");

    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath manufaturingTech = createString("manufaturingTech");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * output is a Float path and outputUnit is a separate string path. An ordering such as
     * output.desc() sorts by the number alone, whatever units the rows carry.
     */
    public final NumberPath<Float> output = createNumber("output", Float.class);

    public final StringPath outputUnit = createString("outputUnit");

    public final StringPath remark = createString("remark");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpMainProduct(String variable) {
        super(BpMainProduct.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, keeping its alias or parent chain
     * unchanged.
     */
    public QBpMainProduct(Path<? extends BpMainProduct> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpMainProduct(PathMetadata metadata) {
        super(BpMainProduct.class, metadata);
    }

}
