/*
 * Exposes BpStorageTankArea's properties as typed Querydsl paths, including a set whose elements
 * are QBpStorageTank paths, so queries can filter areas by their tanks. Construction follows the
 * same chain as the tank type. Every constructor ends in the three-argument one, which builds the
 * mhMajorHazard path only when the supplied PathInits mark it.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpStorageTank;
import com.altetor.wwyt.bp.entity.BpStorageTankArea;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpStorageTankArea is a Querydsl query type for BpStorageTankArea
 */
public class QBpStorageTankArea extends EntityPathBase<BpStorageTankArea> {

    private static final long serialVersionUID = 1067991558L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias bpStorageTankArea; declare another instance to use a second alias in the
     * same query.
     */
    public static final QBpStorageTankArea bpStorageTankArea = new QBpStorageTankArea("bpStorageTankArea");

    public final NumberPath<Float> area = createNumber("area", Float.class);

    /**
     * Collection path over the tanks. any() yields a QBpStorageTank element path for where
     * clauses, and joins take this path as the collection to join. The DIRECT2 here is the inits
     * used when those element paths are built.
     */
    public final SetPath<BpStorageTank, QBpStorageTank> bpStorageTanks = this.<BpStorageTank, QBpStorageTank>createSet("bpStorageTanks", BpStorageTank.class, QBpStorageTank.class, PathInits.DIRECT2);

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
     * Null unless the inits mark mhMajorHazard, so code holding a nested instance of this type
     * must not assume it exists.
     */
    public final com.altetor.wwyt.mh.entity.dsl.QMhMajorHazard mhMajorHazard;

    public final NumberPath<Float> minDistance = createNumber("minDistance", Float.class);

    public final StringPath name = createString("name");

    /**
     * nomalStorage is the property name as spelled on the entity; the literal must keep that
     * spelling.
     */
    public final NumberPath<Float> nomalStorage = createNumber("nomalStorage", Float.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Float> safeDistance = createNumber("safeDistance", Float.class);

    public final StringPath storeMaterial = createString("storeMaterial");

    /**
     * An Integer column path that is independent of bpStorageTanks; counting the set itself would
     * go through bpStorageTanks.size().
     */
    public final NumberPath<Integer> tankCount = createNumber("tankCount", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Float> volume = createNumber("volume", Float.class);

    public QBpStorageTankArea(String variable) {
        this(BpStorageTankArea.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies the given path's type and metadata; inits come from getFor, which returns INITS only
     * for root metadata.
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

    /**
     * All constructors land here. The association field is assigned after super, so forProperty
     * can attach it under this path's metadata.
     */
    public QBpStorageTankArea(Class<? extends BpStorageTankArea> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.mhMajorHazard = inits.isInitialized("mhMajorHazard") ? new com.altetor.wwyt.mh.entity.dsl.QMhMajorHazard(forProperty("mhMajorHazard")) : null;
    }

}
