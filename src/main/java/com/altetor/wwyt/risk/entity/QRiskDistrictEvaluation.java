/*
 * Querydsl query type for the RiskDistrictEvaluation entity, holding one typed path per persisted
 * property for building predicates and orderings. It has no nested entity paths, so its
 * constructors pass straight to EntityPathBase without PathInits. The link to a district is the
 * plain numeric riskDistrictId, which has to be compared explicitly against a QRiskDistrict id in
 * joins.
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
 * QRiskDistrictEvaluation is a Querydsl query type for RiskDistrictEvaluation
 */
public class QRiskDistrictEvaluation extends EntityPathBase<RiskDistrictEvaluation> {

    private static final long serialVersionUID = 826593752L;

    /**
     * Shared root alias named riskDistrictEvaluation. Queries that need two aliases of this entity
     * construct another instance with a different variable.
     */
    public static final QRiskDistrictEvaluation riskDistrictEvaluation = new QRiskDistrictEvaluation("riskDistrictEvaluation");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Integer> effective = createNumber("effective", Integer.class);

    public final StringPath evaluationOffice = createString("evaluationOffice");

    public final DateTimePath<java.util.Date> evaluationTime = createDateTime("evaluationTime", java.util.Date.class);

    public final NumberPath<Long> evaluationUserId = createNumber("evaluationUserId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> responsibleDepartId = createNumber("responsibleDepartId", Long.class);

    public final NumberPath<Long> responsiblePersonId = createNumber("responsiblePersonId", Long.class);

    /**
     * A number path rather than an association. For example,
     * riskDistrictEvaluation.riskDistrictId.eq(riskDistrict.id) expresses the join condition.
     */
    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final StringPath stableRiskL = createString("stableRiskL");

    public final NumberPath<Integer> stableRiskLevel = createNumber("stableRiskLevel", Integer.class);

    public final StringPath stableRiskS = createString("stableRiskS");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * Builds a root path whose variable name is the alias used in generated queries.
     */
    public QRiskDistrictEvaluation(String variable) {
        super(RiskDistrictEvaluation.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Wraps an existing path, taking its type and metadata, so the result refers to the same query
     * element.
     */
    public QRiskDistrictEvaluation(Path<? extends RiskDistrictEvaluation> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used for property paths, such as the one QRiskDistrict creates for its
     * riskDistrictEvaluation field.
     */
    public QRiskDistrictEvaluation(PathMetadata metadata) {
        super(RiskDistrictEvaluation.class, metadata);
    }

}
