/*
 * Querydsl path for the RiskPointEvaluationJha entity, used to filter and join on its columns in
 * type-checked queries. Every constructor ends in the three-argument one. That constructor builds
 * the baseUser and bpJob association paths only when the given PathInits include them. Items are
 * exposed as a set path whose elements are QRiskPointEvaluationJhaItem instances, so queries reach
 * item columns through any() or a join.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.bp.entity.dsl.QBpJob;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJha;
import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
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

    /**
     * Root alias built with DIRECT2, so both baseUser and bpJob are non-null on it.
     */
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
     * A set path has no single row to point at, so conditions on items need
     * riskPointEvaluationJhaItems.any() or an explicit join. DIRECT2 is passed for the element
     * type, which has only scalar columns of its own.
     */
    public final SetPath<RiskPointEvaluationJhaItem, QRiskPointEvaluationJhaItem> riskPointEvaluationJhaItems = this.<RiskPointEvaluationJhaItem, QRiskPointEvaluationJhaItem>createSet("riskPointEvaluationJhaItems", RiskPointEvaluationJhaItem.class, QRiskPointEvaluationJhaItem.class, PathInits.DIRECT2);

    /**
     * riskPointId is a plain number path, not an association, so matching it to QRiskPoint.id
     * takes an explicit comparison.
     */
    public final NumberPath<Long> riskPointId = createNumber("riskPointId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPointEvaluationJha(String variable) {
        this(RiskPointEvaluationJha.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskPointEvaluationJha(Path<? extends RiskPointEvaluationJha> path) {
        // Reuses an existing path's type and metadata. The inits are chosen by how deep that path
        // sits below its root.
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
        // baseUser is handed its nested inits, whereas bpJob is built from the property path
        // alone, with no inits passed on.
        this.baseUser = inits.isInitialized("baseUser") ? new QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
        this.bpJob = inits.isInitialized("bpJob") ? new QBpJob(forProperty("bpJob")) : null;
    }

}
