/*
 * Querydsl path for RiskPointEvaluationScl, shaped like the JHA evaluation path with one extra
 * association, bpProductionFacility. The three association fields are filled in the final
 * constructor, which every other constructor reaches after choosing a PathInits: DIRECT2 for a
 * root variable, and narrower inits for a nested path. Any association the inits leave out is
 * null. Callers reaching this path through QRiskPoint therefore depend on the nested inits that
 * class passes down.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.bp.entity.dsl.QBpJob;
import com.altetor.wwyt.bp.entity.dsl.QBpProductionFacility;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationScl;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;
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

    /**
     * Root alias named riskPointEvaluationScl, built with DIRECT2, so baseUser, bpJob and
     * bpProductionFacility are all non-null on it.
     */
    public static final QRiskPointEvaluationScl riskPointEvaluationScl = new QRiskPointEvaluationScl("riskPointEvaluationScl");

    public final DateTimePath<java.util.Date> analyzeTime = createDateTime("analyzeTime", java.util.Date.class);

    public final QBaseUser baseUser;

    public final QBpJob bpJob;

    public final QBpProductionFacility bpProductionFacility;

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath inControlNo = createString("inControlNo");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * Items are reached through any() or a join on this set path. The element type has only scalar
     * columns, so the DIRECT2 given here builds nothing further.
     */
    public final SetPath<RiskPointEvaluationSclItem, QRiskPointEvaluationSclItem> riskPointEvaluationSclItems = this.<RiskPointEvaluationSclItem, QRiskPointEvaluationSclItem>createSet("riskPointEvaluationSclItems", RiskPointEvaluationSclItem.class, QRiskPointEvaluationSclItem.class, PathInits.DIRECT2);

    /**
     * riskPointId is a plain number path, so joining to QRiskPoint takes an explicit comparison of
     * ids.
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
        // Used for property paths. PathInits.getFor returns INITS only when the metadata is a
        // root, and otherwise returns inits covering fewer levels.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskPointEvaluationScl(PathMetadata metadata, PathInits inits) {
        this(RiskPointEvaluationScl.class, metadata, inits);
    }

    public QRiskPointEvaluationScl(Class<? extends RiskPointEvaluationScl> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // baseUser and bpProductionFacility receive their nested inits, so their own associations
        // are built one level deeper. bpJob is built from its property path with no inits passed
        // on.
        this.baseUser = inits.isInitialized("baseUser") ? new QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
        this.bpJob = inits.isInitialized("bpJob") ? new QBpJob(forProperty("bpJob")) : null;
        this.bpProductionFacility = inits.isInitialized("bpProductionFacility") ? new QBpProductionFacility(forProperty("bpProductionFacility"), inits.get("bpProductionFacility")) : null;
    }

}
