/*
 * Lists the properties of BpManufacturingTech as typed Querydsl paths for querying these records.
 * Most descriptive fields are string paths, identifiers and techProgressPicture are Long paths,
 * and audit times are DateTime paths. Fields are created under this path's metadata in their
 * initializers, so all of them exist once any constructor has run.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpManufacturingTech;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpManufacturingTech is a Querydsl query type for BpManufacturingTech
 */
public class QBpManufacturingTech extends EntityPathBase<BpManufacturingTech> {

    private static final long serialVersionUID = -1852737080L;

    /**
     * Static default root aliased "bpManufacturingTech"; it is shared across queries and carries
     * no per-query state.
     */
    public static final QBpManufacturingTech bpManufacturingTech = new QBpManufacturingTech("bpManufacturingTech");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final StringPath finalProduct = createString("finalProduct");

    public final StringPath finalProductForm = createString("finalProductForm");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath interminateProduct = createString("interminateProduct");

    public final StringPath interminateProductForm = createString("interminateProductForm");

    /**
     * Like the other yes/no style columns this is a string path, so predicates on it take string
     * arguments.
     */
    public final StringPath isKeyMonitoringDangerTech = createString("isKeyMonitoringDangerTech");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath reactionType = createString("reactionType");

    public final StringPath safeControlBaseRequiment = createString("safeControlBaseRequiment");

    public final StringPath safetyValveUsageStat = createString("safetyValveUsageStat");

    public final StringPath techDangerFeature = createString("techDangerFeature");

    /**
     * techProgressPicture is a Long path, so it supports numeric predicates and equality on an
     * identifier, not navigation into another entity.
     */
    public final NumberPath<Long> techProgressPicture = createNumber("techProgressPicture", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpManufacturingTech(String variable) {
        super(BpManufacturingTech.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the runtime type from the given path, which may be a subtype of BpManufacturingTech,
     * instead of fixing the class.
     */
    public QBpManufacturingTech(Path<? extends BpManufacturingTech> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpManufacturingTech(PathMetadata metadata) {
        super(BpManufacturingTech.class, metadata);
    }

}
