/*
 * Describes the properties of the BpIndustrialPipeline entity as typed Querydsl paths, so queries
 * can filter, sort and project pipeline records without string property names. Each public field
 * is a child path created under this object's metadata, with a name that must match the entity
 * property, because queries render paths by that name. The static instance serves as the default
 * root, and the three constructors build further roots or nested paths over the same set of
 * properties. The class holds no state beyond these final paths.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpIndustrialPipeline;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpIndustrialPipeline is a Querydsl query type for BpIndustrialPipeline
 */
public class QBpIndustrialPipeline extends EntityPathBase<BpIndustrialPipeline> {

    /**
     * Serialization version identifier for this Serializable path type; changing it makes
     * instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1682965991L;

    /**
     * Shared root path whose query alias is "bpIndustrialPipeline". A query that needs this entity
     * twice, such as a self join, must build a second instance with another alias, or both sides
     * resolve to the same alias.
     */
    public static final QBpIndustrialPipeline bpIndustrialPipeline = new QBpIndustrialPipeline("bpIndustrialPipeline");

    /**
     * Float path, so comparisons take Float values or other numeric expressions. For example,
     * actualOpPressure.between(opPressureLowValue, opPressureHighValue) compares columns of the
     * same row inside one query.
     */
    public final NumberPath<Float> actualOpPressure = createNumber("actualOpPressure", Float.class);

    public final NumberPath<Float> actualOpTemperature = createNumber("actualOpTemperature", Float.class);

    public final StringPath cas = createString("cas");

    public final StringPath code = createString("code");

    public final DateTimePath<java.util.Date> commissioningDate = createDateTime("commissioningDate", java.util.Date.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final NumberPath<Integer> currentState = createNumber("currentState", Integer.class);

    /**
     * Flag-like columns here, such as deleteFlag and the is-prefixed fields, are string paths, so
     * predicates compare them against string values, not booleans.
     */
    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Float> designPressure = createNumber("designPressure", Float.class);

    public final NumberPath<Long> hchId = createNumber("hchId", Long.class);

    public final StringPath hchName = createString("hchName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath isHchPipeline = createString("isHchPipeline");

    public final StringPath isPressurePipeline = createString("isPressurePipeline");

    public final NumberPath<Float> length = createNumber("length", Float.class);

    public final StringPath material = createString("material");

    public final StringPath mediumState = createString("mediumState");

    public final StringPath name = createString("name");

    public final NumberPath<Float> opPressureHighValue = createNumber("opPressureHighValue", Float.class);

    public final NumberPath<Float> opPressureLowValue = createNumber("opPressureLowValue", Float.class);

    public final NumberPath<Float> opTemperatureHighValue = createNumber("opTemperatureHighValue", Float.class);

    public final NumberPath<Float> opTemperatureLowValue = createNumber("opTemperatureLowValue", Float.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath pressureLevel = createString("pressureLevel");

    public final StringPath setupMethod = createString("setupMethod");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath transportAbility = createString("transportAbility");

    public final StringPath transportMedium = createString("transportMedium");

    public final StringPath uniCode = createString("uniCode");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Float> workPressureHighValue = createNumber("workPressureHighValue", Float.class);

    public final NumberPath<Float> workPressureLowValue = createNumber("workPressureLowValue", Float.class);

    public final NumberPath<Float> workTemperatureHighValue = createNumber("workTemperatureHighValue", Float.class);

    public final NumberPath<Float> workTemperatureLowValue = createNumber("workTemperatureLowValue", Float.class);

    /**
     * Builds a root path for a new alias; variable becomes the alias in rendered queries.
     */
    public QBpIndustrialPipeline(String variable) {
        super(BpIndustrialPipeline.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Wraps an existing path by taking both its runtime type and its metadata, so the result
     * refers to the same query node.
     */
    public QBpIndustrialPipeline(Path<? extends BpIndustrialPipeline> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpIndustrialPipeline(PathMetadata metadata) {
        super(BpIndustrialPipeline.class, metadata);
    }

}
