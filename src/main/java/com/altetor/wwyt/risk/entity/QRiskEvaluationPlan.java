/*
 * Describes the columns of a RiskEvaluationPlan entity as typed Querydsl paths, so that
 * predicates, orderings and projections over plans can be written against checked properties
 * instead of strings. Each field is created once per instance by an EntityPathBase factory method
 * and names the entity property it stands for, while the static instance supplies a default root
 * variable. The class holds only simple paths, so it needs no PathInits handling and each
 * constructor passes straight to the superclass.
 */
package com.altetor.wwyt.risk.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRiskEvaluationPlan is a Querydsl query type for RiskEvaluationPlan
 */
public class QRiskEvaluationPlan extends EntityPathBase<RiskEvaluationPlan> {

    private static final long serialVersionUID = -345914381L;

    /**
     * Shared root path whose variable name is riskEvaluationPlan. A query that joins plans to
     * themselves needs a second instance built from another variable name, because two uses of
     * this one would render the same alias.
     */
    public static final QRiskEvaluationPlan riskEvaluationPlan = new QRiskEvaluationPlan("riskEvaluationPlan");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath intervalUnit = createString("intervalUnit");

    public final DateTimePath<java.util.Date> lastEvaluationTime = createDateTime("lastEvaluationTime", java.util.Date.class);

    /**
     * Date-time paths such as this one allow before, after and between comparisons against
     * java.util.Date values.
     */
    public final DateTimePath<java.util.Date> nextEvaluationTime = createDateTime("nextEvaluationTime", java.util.Date.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> period = createNumber("period", Integer.class);

    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Long> riskPointId = createNumber("riskPointId", Long.class);

    public final StringPath strategy = createString("strategy");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskEvaluationPlan(String variable) {
        // forVariable makes root metadata, so the path renders as the bare variable name in a
        // query.
        super(RiskEvaluationPlan.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskEvaluationPlan(Path<? extends RiskEvaluationPlan> path) {
        // Reuses the type and metadata of an existing path, so a path to a subtype can be viewed
        // through this query type.
        super(path.getType(), path.getMetadata());
    }

    public QRiskEvaluationPlan(PathMetadata metadata) {
        super(RiskEvaluationPlan.class, metadata);
    }

}
