/*
 * Exposes the properties of BpIndustrialPipeline as typed Querydsl paths, so queries can select
 * pipelines by code, medium, pressure and temperature ranges, state and dates. Many numeric
 * properties come in low and high pairs for the operating and working pressure and temperature,
 * and each bound is a separate Float path. Range checks therefore combine two predicates. The
 * fields are created after the superclass constructor has stored the metadata, so all of them
 * share the instance's alias.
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
 * QBpIndustrialPipeline is a Querydsl query type for BpIndustrialPipeline
 */
public class QBpIndustrialPipeline extends EntityPathBase<BpIndustrialPipeline> {

    private static final long serialVersionUID = 1682965991L;

    /**
     * Default instance with alias "bpIndustrialPipeline". Comparing two pipelines in one query
     * needs a second instance with another variable name.
     */
    public static final QBpIndustrialPipeline bpIndustrialPipeline = new QBpIndustrialPipeline("bpIndustrialPipeline");

    /**
     * Float paths take Float arguments, so write actualOpPressure.gt(1.6f). A double literal does
     * not fit the Float-typed methods.
     */
    public final NumberPath<Float> actualOpPressure = createNumber("actualOpPressure", Float.class);

    public final NumberPath<Float> actualOpTemperature = createNumber("actualOpTemperature", Float.class);

    public final StringPath cas = createString("cas");

    public final StringPath code = createString("code");

    public final DateTimePath<java.util.Date> commissioningDate = createDateTime("commissioningDate", java.util.Date.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    /**
     * currentState is an Integer path, whereas the is-flags below are text. Each needs arguments
     * of its own type.
     */
    public final NumberPath<Integer> currentState = createNumber("currentState", Integer.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Float> designPressure = createNumber("designPressure", Float.class);

    /**
     * hchId and hchName are separate columns. Filtering by the id does not also check the name,
     * and the two can differ.
     */
    public final NumberPath<Long> hchId = createNumber("hchId", Long.class);

    public final StringPath hchName = createString("hchName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * The yes/no style properties are StringPath, so they are matched with eq on a text value.
     */
    public final StringPath isHchPipeline = createString("isHchPipeline");

    public final StringPath isPressurePipeline = createString("isPressurePipeline");

    public final NumberPath<Float> length = createNumber("length", Float.class);

    public final StringPath material = createString("material");

    public final StringPath mediumState = createString("mediumState");

    public final StringPath name = createString("name");

    /**
     * The low and high bounds are separate paths. To test whether a value lies in a row's range,
     * combine them. For a value of 1.6:
     * opPressureLowValue.loe(1.6f).and(opPressureHighValue.goe(1.6f)) keeps a row with 1.0..2.0
     * and drops one with 2.0..3.0.
     */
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

    /**
     * Working bounds are distinct from operating bounds, and a filter on one pair does not
     * constrain the other.
     */
    public final NumberPath<Float> workPressureHighValue = createNumber("workPressureHighValue", Float.class);

    public final NumberPath<Float> workPressureLowValue = createNumber("workPressureLowValue", Float.class);

    public final NumberPath<Float> workTemperatureHighValue = createNumber("workTemperatureHighValue", Float.class);

    public final NumberPath<Float> workTemperatureLowValue = createNumber("workTemperatureLowValue", Float.class);

    /**
     * The given name becomes the alias in the built query.
     */
    public QBpIndustrialPipeline(String variable) {
        super(BpIndustrialPipeline.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes type and alias from another path.
     */
    public QBpIndustrialPipeline(Path<? extends BpIndustrialPipeline> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Fixes the type to BpIndustrialPipeline for given metadata.
     */
    public QBpIndustrialPipeline(PathMetadata metadata) {
        super(BpIndustrialPipeline.class, metadata);
    }

}
