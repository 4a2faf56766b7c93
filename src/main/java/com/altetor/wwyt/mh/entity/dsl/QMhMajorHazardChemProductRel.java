/*
 * Exposes MhMajorHazardChemProductRel as typed Querydsl paths and links each relation row to its
 * chem product through a nested QMhMajorHazardChemProduct path. Every constructor funnels into the
 * three-argument one, which decides from the PathInits whether that nested path is created. The
 * static instance and the set path on QMhMajorHazard both use DIRECT2, so the nested path exists
 * in those. On other instances it depends on the inits supplied.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhMajorHazardChemProductRel;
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
     * Default init depth, covering direct properties and their properties; this is enough to
     * create mhMajorHazardChemProduct.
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

    /**
     * majorHazardId is a plain Long path, so filtering by hazard id needs no join.
     */
    public final NumberPath<Long> majorHazardId = createNumber("majorHazardId", Long.class);

    /**
     * Set once in the last constructor and null when the inits exclude it, so navigating through
     * it on such an instance throws NullPointerException.
     */
    public final QMhMajorHazardChemProduct mhMajorHazardChemProduct;

    public final NumberPath<Double> operationPressure = createNumber("operationPressure", Double.class);

    public final NumberPath<Double> operationTemperature = createNumber("operationTemperature", Double.class);

    public final NumberPath<Double> stock = createNumber("stock", Double.class);

    public final StringPath substanceStatus = createString("substanceStatus");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhMajorHazardChemProductRel(String variable) {
        // A root path uses INITS directly.
        this(MhMajorHazardChemProductRel.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMhMajorHazardChemProductRel(Path<? extends MhMajorHazardChemProductRel> path) {
        // PathInits.getFor picks inits from where the metadata sits, using INITS for a root path.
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
        // The nested path is built from forProperty, so its columns resolve under this relation's
        // alias. It gets no inits of its own because QMhMajorHazardChemProduct holds no
        // associations.
        this.mhMajorHazardChemProduct = inits.isInitialized("mhMajorHazardChemProduct") ? new QMhMajorHazardChemProduct(forProperty("mhMajorHazardChemProduct")) : null;
    }

}
