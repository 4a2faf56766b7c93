/*
 * Typed query paths for MhMajorHazardChemProductRel, which ties a majorHazardId to one chemical
 * product and records stock figures (stock, designStock, criticalStock, fixRate) plus operating
 * conditions as text. Unlike the other types it carries an entity-valued path, so every
 * constructor funnels into the last one, which reads the PathInits to decide whether to build the
 * nested QMhMajorHazardChemProduct. MhMajorHazard's set path creates instances of this type as
 * collection elements.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMajorHazardChemProductRel is a Querydsl query type for MhMajorHazardChemProductRel
 */
public class QMhMajorHazardChemProductRel extends EntityPathBase<MhMajorHazardChemProductRel> {

    private static final long serialVersionUID = 699918492L;

    /**
     * Initialization depth for root instances: DIRECT2 marks properties two levels deep as
     * initialized, which is what makes the nested product path non-null on the static root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMhMajorHazardChemProductRel mhMajorHazardChemProductRel = new QMhMajorHazardChemProductRel("mhMajorHazardChemProductRel");

    public final StringPath chemProductFeature = createString("chemProductFeature");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final NumberPath<Double> criticalStock = createNumber("criticalStock", Double.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Double> designStock = createNumber("designStock", Double.class);

    public final NumberPath<Double> fixRate = createNumber("fixRate", Double.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> majorHazardId = createNumber("majorHazardId", Long.class);

    /**
     * Null when the PathInits given to the constructor do not mark this property, so code that
     * builds this type with other inits must check it before dereferencing.
     */
    public final QMhMajorHazardChemProduct mhMajorHazardChemProduct;

    public final StringPath operationPressure = createString("operationPressure");

    public final StringPath operationTemperature = createString("operationTemperature");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Double> stock = createNumber("stock", Double.class);

    public final StringPath substanceStatus = createString("substanceStatus");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public final StringPath usage = createString("usage");

    public QMhMajorHazardChemProductRel(String variable) {
        this(MhMajorHazardChemProductRel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMhMajorHazardChemProductRel(Path<? extends MhMajorHazardChemProductRel> path) {
        // PathInits.getFor applies INITS only when the metadata is a root; for a nested path it
        // picks narrower inits, so wrapping a deep path can leave mhMajorHazardChemProduct null.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMhMajorHazardChemProductRel(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMhMajorHazardChemProductRel(PathMetadata metadata, PathInits inits) {
        this(MhMajorHazardChemProductRel.class, metadata, inits);
    }

    public QMhMajorHazardChemProductRel(Class<? extends MhMajorHazardChemProductRel> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty creates child metadata under this path, so the nested product paths render
        // as rel.mhMajorHazardChemProduct.name and join through the relation; it runs after the
        // super call because it needs this path's metadata.
        this.mhMajorHazardChemProduct = inits.isInitialized("mhMajorHazardChemProduct") ? new QMhMajorHazardChemProduct(forProperty("mhMajorHazardChemProduct")) : null;
    }

}
