/*
 * Describes BpStorageTank's persisted properties as typed Querydsl paths, so queries can filter,
 * sort and project on them with compile-time types. Each field registers a child path under this
 * entity's metadata, and the path type follows the Java type: StringPath, NumberPath or
 * DateTimePath. Every constructor funnels into the three-argument one. That constructor is the
 * only place the mhMajorHazard association path is built, and it builds it only when the PathInits
 * it receives mark that property.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpStorageTank;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpStorageTank is a Querydsl query type for BpStorageTank
 */
public class QBpStorageTank extends EntityPathBase<BpStorageTank> {

    /**
     * Fixed serialization version, because Querydsl expressions are Serializable through
     * EntityPathBase.
     */
    private static final long serialVersionUID = 1942458841L;

    /**
     * DIRECT2 builds direct association paths two levels deep from a root variable; the String
     * constructor uses it, and getFor falls back to it for root metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root with query alias bpStorageTank, built at class load through the String
     * constructor, so its mhMajorHazard is initialized. Create a new QBpStorageTank(alias) when
     * one query needs the entity twice.
     */
    public static final QBpStorageTank bpStorageTank = new QBpStorageTank("bpStorageTank");

    /**
     * Each literal given to createString, createNumber or createDateTime must match the entity's
     * property name. The field name is only the Java handle, and a mismatch is caught only when a
     * query runs.
     */
    public final StringPath arch = createString("arch");

    public final StringPath belongGroupCode = createString("belongGroupCode");

    /**
     * A plain Long path, not an association, so filtering tanks by area compares this number and
     * cannot navigate into QBpStorageTankArea.
     */
    public final NumberPath<Long> bpStorageTankArea = createNumber("bpStorageTankArea", Long.class);

    public final StringPath code = createString("code");

    public final NumberPath<Float> cofferdamArea = createNumber("cofferdamArea", Float.class);

    public final DateTimePath<java.util.Date> commissioningDate = createDateTime("commissioningDate", java.util.Date.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath dangerousControlSystem = createString("dangerousControlSystem");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Float> designLiquidLevel = createNumber("designLiquidLevel", Float.class);

    public final NumberPath<Float> designPressure = createNumber("designPressure", Float.class);

    public final NumberPath<Float> designStorageVolume = createNumber("designStorageVolume", Float.class);

    /**
     * Flags such as hasCofferdam and the is... fields are StringPath, so conditions compare string
     * values with eq or in rather than boolean operators.
     */
    public final StringPath hasCofferdam = createString("hasCofferdam");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath inOutMethod = createString("inOutMethod");

    public final StringPath isDangerousTank = createString("isDangerousTank");

    public final StringPath isFormDangerousTank = createString("isFormDangerousTank");

    public final StringPath isFormMajorHazard = createString("isFormMajorHazard");

    public final StringPath isPressureContainer = createString("isPressureContainer");

    public final StringPath isProvideFireWaterMonitor = createString("isProvideFireWaterMonitor");

    public final StringPath isProvideHeatPreservation = createString("isProvideHeatPreservation");

    public final StringPath isProvideTorch = createString("isProvideTorch");

    public final StringPath isSetAutomaticSpray = createString("isSetAutomaticSpray");

    public final NumberPath<Float> liquidLevelAlarmHigh1 = createNumber("liquidLevelAlarmHigh1", Float.class);

    public final NumberPath<Float> liquidLevelAlarmHigh2 = createNumber("liquidLevelAlarmHigh2", Float.class);

    public final NumberPath<Float> liquidLevelAlarmLow1 = createNumber("liquidLevelAlarmLow1", Float.class);

    public final NumberPath<Float> liquidLevelAlarmLow2 = createNumber("liquidLevelAlarmLow2", Float.class);

    public final StringPath liquidometerType = createString("liquidometerType");

    public final StringPath location = createString("location");

    public final StringPath locationCategory = createString("locationCategory");

    public final StringPath material = createString("material");

    /**
     * Association path into QMhMajorHazard. It stays null whenever the constructor's PathInits
     * don't mark mhMajorHazard, so code holding a nested instance must check for null or join
     * explicitly.
     */
    public final com.altetor.wwyt.mh.entity.dsl.QMhMajorHazard mhMajorHazard;

    public final StringPath name = createString("name");

    public final NumberPath<Float> opPressureHighValue = createNumber("opPressureHighValue", Float.class);

    public final NumberPath<Float> opPressureLowValue = createNumber("opPressureLowValue", Float.class);

    public final NumberPath<Float> opTemperatureHighValue = createNumber("opTemperatureHighValue", Float.class);

    public final NumberPath<Float> opTemperatureLowValue = createNumber("opTemperatureLowValue", Float.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath pressureLevel = createString("pressureLevel");

    public final StringPath safeDevice = createString("safeDevice");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final StringPath uniCode = createString("uniCode");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Float> volume = createNumber("volume", Float.class);

    public final NumberPath<Float> workPressureHighValue = createNumber("workPressureHighValue", Float.class);

    public final NumberPath<Float> workPressureLowValue = createNumber("workPressureLowValue", Float.class);

    public final NumberPath<Float> workTemperatureHighValue = createNumber("workTemperatureHighValue", Float.class);

    public final NumberPath<Float> workTemperatureLowValue = createNumber("workTemperatureLowValue", Float.class);

    public QBpStorageTank(String variable) {
        this(BpStorageTank.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the given path's runtime type and metadata. getFor picks inits from where that
     * metadata sits and returns INITS only for a root.
     */
    public QBpStorageTank(Path<? extends BpStorageTank> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBpStorageTank(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBpStorageTank(PathMetadata metadata, PathInits inits) {
        this(BpStorageTank.class, metadata, inits);
    }

    /**
     * Target of every other constructor. super registers the type, metadata and inits before the
     * association is set, and forProperty then creates child metadata named mhMajorHazard under
     * this path.
     */
    public QBpStorageTank(Class<? extends BpStorageTank> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.mhMajorHazard = inits.isInitialized("mhMajorHazard") ? new com.altetor.wwyt.mh.entity.dsl.QMhMajorHazard(forProperty("mhMajorHazard")) : null;
    }

}
