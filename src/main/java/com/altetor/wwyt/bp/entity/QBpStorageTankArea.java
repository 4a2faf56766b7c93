/*
 * Describes BpStorageTankArea to Querydsl in the same shape as the storage tank type: plain
 * property paths plus an mhMajorHazard association whose query type is created only when the
 * PathInits allow it. Constructors pass through to the three-argument one, which initializes the
 * superclass and then decides on the association. With the DIRECT2 default the static instance can
 * navigate to the major hazard directly.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpStorageTankArea is a Querydsl query type for BpStorageTankArea
 */
public class QBpStorageTankArea extends EntityPathBase<BpStorageTankArea> {

    private static final long serialVersionUID = 1067991558L;

    /**
     * Default inits for root instances; getFor swaps in narrower ones for nested metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBpStorageTankArea bpStorageTankArea = new QBpStorageTankArea("bpStorageTankArea");

    public final NumberPath<Float> area = createNumber("area", Float.class);

    public final StringPath code = createString("code");

    public final NumberPath<Float> cofferdamArea = createNumber("cofferdamArea", Float.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath hasCofferdam = createString("hasCofferdam");

    public final StringPath hasFireChannel = createString("hasFireChannel");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath inFunctionArea = createString("inFunctionArea");

    public final StringPath isMajorHazard = createString("isMajorHazard");

    public final StringPath loadChemTypes = createString("loadChemTypes");

    public final StringPath loadMethod = createString("loadMethod");

    public final StringPath location = createString("location");

    /**
     * Null unless the inits passed to the three-argument constructor include mhMajorHazard; a path
     * built from nested metadata via getFor can end up without it.
     */
    public final com.altetor.wwyt.mh.entity.QMhMajorHazard mhMajorHazard;

    public final NumberPath<Float> minDistance = createNumber("minDistance", Float.class);

    public final StringPath name = createString("name");

    /**
     * nomalStorage, volume, area and the distances are Float paths, so a comparison such as
     * safeDistance.gt(minDistance) yields a row-wise predicate and literals must be Float.
     */
    public final NumberPath<Float> nomalStorage = createNumber("nomalStorage", Float.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Float> safeDistance = createNumber("safeDistance", Float.class);

    public final StringPath storeMaterial = createString("storeMaterial");

    public final NumberPath<Integer> tankCount = createNumber("tankCount", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Float> volume = createNumber("volume", Float.class);

    public QBpStorageTankArea(String variable) {
        this(BpStorageTankArea.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses an existing path's type and metadata and lets getFor choose inits from that
     * metadata's depth.
     */
    public QBpStorageTankArea(Path<? extends BpStorageTankArea> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBpStorageTankArea(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBpStorageTankArea(PathMetadata metadata, PathInits inits) {
        this(BpStorageTankArea.class, metadata, inits);
    }

    public QBpStorageTankArea(Class<? extends BpStorageTankArea> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The child path is built from forProperty metadata, so predicates on its fields reach the
        // associated entity through this root's alias and imply a join when the query runs.
        this.mhMajorHazard = inits.isInitialized("mhMajorHazard") ? new com.altetor.wwyt.mh.entity.QMhMajorHazard(forProperty("mhMajorHazard")) : null;
    }

}
