/*
 * Typed query paths for MhMajorHazardChemProduct, describing a chemical product by code, name,
 * alias, engName, casNo, type and a hazardChemicalFlag string, with deleteFlag, org, tenant and
 * LocalDateTime audit columns. It is also reached through
 * QMhMajorHazardChemProductRel.mhMajorHazardChemProduct, which builds this type with the
 * PathMetadata constructor. That nested instance therefore renders as a property of the relation
 * rather than as a separate root.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMajorHazardChemProduct is a Querydsl query type for MhMajorHazardChemProduct
 */
public class QMhMajorHazardChemProduct extends EntityPathBase<MhMajorHazardChemProduct> {

    private static final long serialVersionUID = 1787298493L;

    public static final QMhMajorHazardChemProduct mhMajorHazardChemProduct = new QMhMajorHazardChemProduct("mhMajorHazardChemProduct");

    public final StringPath alias = createString("alias");

    public final StringPath casNo = createString("casNo");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath engName = createString("engName");

    /**
     * Compared as a string like the other flag columns, so predicates must use the exact stored
     * text with eq.
     */
    public final StringPath hazardChemicalFlag = createString("hazardChemicalFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhMajorHazardChemProduct(String variable) {
        super(MhMajorHazardChemProduct.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhMajorHazardChemProduct(Path<? extends MhMajorHazardChemProduct> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Called from QMhMajorHazardChemProductRel with forProperty metadata, which keeps the parent
     * path so expressions render as rel.mhMajorHazardChemProduct.name.
     */
    public QMhMajorHazardChemProduct(PathMetadata metadata) {
        super(MhMajorHazardChemProduct.class, metadata);
    }

}
