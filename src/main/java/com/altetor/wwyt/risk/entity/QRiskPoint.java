/*
 * Maps the RiskPoint entity onto Querydsl paths. Scalar columns become typed paths, and five
 * associations (responsibleDepart, responsibleUser, riskDistrict, riskPointEvaluationJha and
 * riskPointEvaluationScl) become nested query types. All constructors end in the three-argument
 * one, which decides for each association, according to the PathInits passed in, whether to build
 * the nested path or leave it null. A QRiskPoint made from a variable name gets DIRECT2, while one
 * reached as riskPoint inside QRiskEvaluationRepo gets only the inits that parent hands down.
 */
package com.altetor.wwyt.risk.entity;

import com.altetor.wwyt.bp.entity.QBpDepart;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRiskPoint is a Querydsl query type for RiskPoint
 */
public class QRiskPoint extends EntityPathBase<RiskPoint> {

    private static final long serialVersionUID = 787572322L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path named riskPoint. QRiskEvaluationRepo builds its own nested QRiskPoint
     * rather than sharing this instance.
     */
    public static final QRiskPoint riskPoint = new QRiskPoint("riskPoint");

    public final StringPath accidentType = createString("accidentType");

    public final StringPath code = createString("code");

    public final NumberPath<Long> controlLevelId = createNumber("controlLevelId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> jhaEvaluationState = createNumber("jhaEvaluationState", Integer.class);

    public final DateTimePath<java.util.Date> lastEvaluationTime = createDateTime("lastEvaluationTime", java.util.Date.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath relatedModule = createString("relatedModule");

    public final NumberPath<Long> relatedModuleId = createNumber("relatedModuleId", Long.class);

    /**
     * Each association field is final and is set once in the last constructor, so which of them
     * are non-null is fixed when the instance is made.
     */
    public final QBpDepart responsibleDepart;

    public final QBaseUser responsibleUser;

    public final QRiskDistrict riskDistrict;

    /**
     * riskLevel is an Integer path here as it is in the evaluation types, so the point's level can
     * be compared with an evaluation's level in a predicate, for example
     * riskPoint.riskLevel.eq(riskPoint.riskPointEvaluationJha.riskLevel), which works from a
     * DIRECT2 root.
     */
    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final QRiskPointEvaluationJha riskPointEvaluationJha;

    public final QRiskPointEvaluationScl riskPointEvaluationScl;

    public final NumberPath<Integer> sclEvaluationState = createNumber("sclEvaluationState", Integer.class);

    public final StringPath standard = createString("standard");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final StringPath unstandardSituationConsequence = createString("unstandardSituationConsequence");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPoint(String variable) {
        this(RiskPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskPoint(Path<? extends RiskPoint> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRiskPoint(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskPoint(PathMetadata metadata, PathInits inits) {
        this(RiskPoint.class, metadata, inits);
    }

    public QRiskPoint(Class<? extends RiskPoint> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Only the property metadata is passed here; unlike the other four associations, no child
        // inits are handed on.
        this.responsibleDepart = inits.isInitialized("responsibleDepart") ? new QBpDepart(forProperty("responsibleDepart")) : null;
        // Example: from a DIRECT2 root, isInitialized is true here and inits.get returns a
        // one-level setting, so responsibleUser receives inits that cover only its own direct
        // associations.
        this.responsibleUser = inits.isInitialized("responsibleUser") ? new QBaseUser(forProperty("responsibleUser"), inits.get("responsibleUser")) : null;
        this.riskDistrict = inits.isInitialized("riskDistrict") ? new QRiskDistrict(forProperty("riskDistrict"), inits.get("riskDistrict")) : null;
        this.riskPointEvaluationJha = inits.isInitialized("riskPointEvaluationJha") ? new QRiskPointEvaluationJha(forProperty("riskPointEvaluationJha"), inits.get("riskPointEvaluationJha")) : null;
        // The two evaluation paths are built the same way as riskDistrict. A nested RiskPoint that
        // received no inits leaves all five fields null.
        this.riskPointEvaluationScl = inits.isInitialized("riskPointEvaluationScl") ? new QRiskPointEvaluationScl(forProperty("riskPointEvaluationScl"), inits.get("riskPointEvaluationScl")) : null;
    }

}
