/*
 * Describes RiskPointEvaluationJha as Querydsl paths. It has scalar properties, two nested
 * associations (baseUser and bpJob) and a set of item rows typed by QRiskPointEvaluationJhaItem.
 * The last constructor builds the two associations according to the PathInits it receives and
 * leaves each one null when the inits do not cover it. The set path, by contrast, is created in
 * its field initializer whatever the inits are. Predicates over items go through that set path,
 * for example with any(), rather than through a plain property.
 */
package com.altetor.wwyt.risk.entity;

import com.altetor.wwyt.bp.entity.dsl.QBpJob;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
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
 * QRiskPointEvaluationJha is a Querydsl query type for RiskPointEvaluationJha
 */
public class QRiskPointEvaluationJha extends EntityPathBase<RiskPointEvaluationJha> {

    private static final long serialVersionUID = 1445575365L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRiskPointEvaluationJha riskPointEvaluationJha = new QRiskPointEvaluationJha("riskPointEvaluationJha");

    public final DateTimePath<java.util.Date> analyzeTime = createDateTime("analyzeTime", java.util.Date.class);

    public final QBaseUser baseUser;

    public final QBpJob bpJob;

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath inControlNo = createString("inControlNo");

    public final StringPath jobActivity = createString("jobActivity");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * createSet records the element class and its query type, so any() on this set yields a
     * QRiskPointEvaluationJhaItem path. The DIRECT2 argument is the inits that the element path is
     * created with.
     */
    public final SetPath<RiskPointEvaluationJhaItem, QRiskPointEvaluationJhaItem> riskPointEvaluationJhaItems = this.<RiskPointEvaluationJhaItem, QRiskPointEvaluationJhaItem>createSet("riskPointEvaluationJhaItems", RiskPointEvaluationJhaItem.class, QRiskPointEvaluationJhaItem.class, PathInits.DIRECT2);

    /**
     * riskPointId is a plain number path, not a nested QRiskPoint. Matching an evaluation to its
     * point therefore needs an explicit condition, such as riskPointId.eq(riskPoint.id).
     */
    public final NumberPath<Long> riskPointId = createNumber("riskPointId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPointEvaluationJha(String variable) {
        this(RiskPointEvaluationJha.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskPointEvaluationJha(Path<? extends RiskPointEvaluationJha> path) {
        // Nested metadata receives a shallower setting from getFor than INITS, so chains built
        // from a nested instance reach null fields sooner.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRiskPointEvaluationJha(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskPointEvaluationJha(PathMetadata metadata, PathInits inits) {
        this(RiskPointEvaluationJha.class, metadata, inits);
    }

    public QRiskPointEvaluationJha(Class<? extends RiskPointEvaluationJha> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.baseUser = inits.isInitialized("baseUser") ? new QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
        // bpJob gets only its property metadata, with no child inits, unlike baseUser on the line
        // above.
        this.bpJob = inits.isInitialized("bpJob") ? new QBpJob(forProperty("bpJob")) : null;
    }

}
