/*
 * Describes RiskPointEvaluationScl as Querydsl paths. It has three nested associations (baseUser,
 * bpJob and bpProductionFacility) and a set of QRiskPointEvaluationSclItem rows. The final
 * constructor builds each association only where the PathInits it gets cover it and leaves the
 * others null, while the set path always exists. An instance made from a variable name uses
 * DIRECT2, so all three associations are built; an instance reached through QRiskPoint receives
 * whatever depth its parent passes down.
 */
package com.altetor.wwyt.risk.entity;

import com.altetor.wwyt.bp.entity.dsl.QBpJob;
import com.altetor.wwyt.bp.entity.QBpProductionFacility;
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
 * QRiskPointEvaluationScl is a Querydsl query type for RiskPointEvaluationScl
 */
public class QRiskPointEvaluationScl extends EntityPathBase<RiskPointEvaluationScl> {

    private static final long serialVersionUID = 1445583870L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRiskPointEvaluationScl riskPointEvaluationScl = new QRiskPointEvaluationScl("riskPointEvaluationScl");

    public final DateTimePath<java.util.Date> analyzeTime = createDateTime("analyzeTime", java.util.Date.class);

    public final QBaseUser baseUser;

    public final QBpJob bpJob;

    /**
     * Like bpJob, this association is built without child inits.
     */
    public final QBpProductionFacility bpProductionFacility;

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath inControlNo = createString("inControlNo");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * Created in the field initializer, so it exists even when the inits build no associations.
     * Calling any() on it gives a QRiskPointEvaluationSclItem element path for conditions on
     * individual items.
     */
    public final SetPath<RiskPointEvaluationSclItem, QRiskPointEvaluationSclItem> riskPointEvaluationSclItems = this.<RiskPointEvaluationSclItem, QRiskPointEvaluationSclItem>createSet("riskPointEvaluationSclItems", RiskPointEvaluationSclItem.class, QRiskPointEvaluationSclItem.class, PathInits.DIRECT2);

    /**
     * A plain number path, so tying an evaluation to a point needs an explicit condition such as
     * riskPointId.eq(riskPoint.id).
     */
    public final NumberPath<Long> riskPointId = createNumber("riskPointId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPointEvaluationScl(String variable) {
        this(RiskPointEvaluationScl.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskPointEvaluationScl(Path<? extends RiskPointEvaluationScl> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRiskPointEvaluationScl(PathMetadata metadata) {
        // For nested metadata, getFor gives a shallower setting than INITS, so fewer of the three
        // associations may be built.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskPointEvaluationScl(PathMetadata metadata, PathInits inits) {
        this(RiskPointEvaluationScl.class, metadata, inits);
    }

    public QRiskPointEvaluationScl(Class<? extends RiskPointEvaluationScl> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.baseUser = inits.isInitialized("baseUser") ? new QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
        this.bpJob = inits.isInitialized("bpJob") ? new QBpJob(forProperty("bpJob")) : null;
        // If the inits do not mark bpProductionFacility, this stays null, and a chain through it
        // fails until the query joins the association explicitly.
        this.bpProductionFacility = inits.isInitialized("bpProductionFacility") ? new QBpProductionFacility(forProperty("bpProductionFacility")) : null;
    }

}
