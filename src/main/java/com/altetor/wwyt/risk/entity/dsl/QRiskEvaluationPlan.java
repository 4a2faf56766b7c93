/*
 * Querydsl query type for RiskEvaluationPlan. It has scalar column paths only, so the constructors
 * pass type and metadata straight to EntityPathBase without any PathInits step.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskEvaluationPlan;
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
     * Shared root path named riskEvaluationPlan, used by queries that need a single alias.
     */
    public static final QRiskEvaluationPlan riskEvaluationPlan = new QRiskEvaluationPlan("riskEvaluationPlan");

    /**
     * Each create call's name must match the entity attribute name exactly, because queries refer
     * to the property by that string.
     */
    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath intervalUnit = createString("intervalUnit");

    /**
     * Date-time paths, so they support before/after and between comparisons with java.util.Date
     * values.
     */
    public final DateTimePath<java.util.Date> lastEvaluationTime = createDateTime("lastEvaluationTime", java.util.Date.class);

    public final DateTimePath<java.util.Date> nextEvaluationTime = createDateTime("nextEvaluationTime", java.util.Date.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * Integer path kept apart from intervalUnit, which is a string; the two are separate columns
     * and are filtered on their own.
     */
    public final NumberPath<Integer> period = createNumber("period", Integer.class);

    /**
     * Plain numeric id, not a relation path, so joining to a risk point needs an explicit
     * condition.
     */
    public final NumberPath<Long> riskPointId = createNumber("riskPointId", Long.class);

    public final StringPath strategy = createString("strategy");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskEvaluationPlan(String variable) {
        super(RiskEvaluationPlan.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskEvaluationPlan(Path<? extends RiskEvaluationPlan> path) {
        // Keeps the given path's type and metadata, so a subtype path stays typed as the subtype.
        super(path.getType(), path.getMetadata());
    }

    public QRiskEvaluationPlan(PathMetadata metadata) {
        // Fixes the type to RiskEvaluationPlan for metadata built elsewhere.
        super(RiskEvaluationPlan.class, metadata);
    }

}
