/*
 * Querydsl query type for the RiskDistrict entity. Each public field is a typed path named after
 * an entity property, used to build type-checked predicates, joins and orderings. Plain columns
 * are created eagerly as field initializers. The single-valued riskDistrictEvaluation path is
 * created in the last constructor, depending on the PathInits passed down. Every other constructor
 * funnels into that last one, so the initialization depth is decided in one place.
 */
package com.altetor.wwyt.risk.entity;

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
 * QRiskDistrict is a Querydsl query type for RiskDistrict
 */
public class QRiskDistrict extends EntityPathBase<RiskDistrict> {

    private static final long serialVersionUID = -1016358532L;

    /**
     * Default depth for paths built from a root variable. DIRECT2 covers direct properties and
     * their properties, so the nested riskDistrictEvaluation path is created.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name riskDistrict. A separate alias, as for a
     * self-join, needs a new QRiskDistrict with another variable name.
     */
    public static final QRiskDistrict riskDistrict = new QRiskDistrict("riskDistrict");

    public final StringPath code = createString("code");

    public final StringPath coordinates = createString("coordinates");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Integer> evaluationState = createNumber("evaluationState", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> lastEvaluationYear = createNumber("lastEvaluationYear", Integer.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    public final QRiskDistrictEvaluation riskDistrictEvaluation;

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * Collection path to the district's risk points, with QRiskPoint as the element type, for
     * joins and any() predicates.
     */
    public final SetPath<RiskPoint, QRiskPoint> riskPoints = this.<RiskPoint, QRiskPoint>createSet("riskPoints", RiskPoint.class, QRiskPoint.class, PathInits.DIRECT2);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskDistrict(String variable) {
        this(RiskDistrict.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskDistrict(Path<? extends RiskDistrict> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRiskDistrict(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskDistrict(PathMetadata metadata, PathInits inits) {
        this(RiskDistrict.class, metadata, inits);
    }

    public QRiskDistrict(Class<? extends RiskDistrict> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Left null when the inits do not include riskDistrictEvaluation, so code reaching this
        // field through a deeply nested QRiskDistrict must expect null.
        this.riskDistrictEvaluation = inits.isInitialized("riskDistrictEvaluation") ? new QRiskDistrictEvaluation(forProperty("riskDistrictEvaluation")) : null;
    }

}
