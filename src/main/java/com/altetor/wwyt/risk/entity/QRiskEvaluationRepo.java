/*
 * Exposes the RiskEvaluationRepo entity as Querydsl paths. Scalar properties become number, string
 * and date-time paths, and the one association, riskPoint, becomes a nested QRiskPoint. Every
 * constructor funnels into the last one, which hands the PathInits to the superclass and builds
 * riskPoint only when those inits cover it. The PathInits in use decides how deep a chain such as
 * riskEvaluationRepo.riskPoint.riskDistrict can go before a field is null.
 */
package com.altetor.wwyt.risk.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRiskEvaluationRepo is a Querydsl query type for RiskEvaluationRepo
 */
public class QRiskEvaluationRepo extends EntityPathBase<RiskEvaluationRepo> {

    private static final long serialVersionUID = -345861060L;

    /**
     * DIRECT2 initializes direct associations and their direct associations. From this root,
     * riskPoint is built, and inside it fields such as riskDistrict are built too, but those
     * receive inits that initialize nothing further.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRiskEvaluationRepo riskEvaluationRepo = new QRiskEvaluationRepo("riskEvaluationRepo");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final DateTimePath<java.util.Date> effectiveTimeBegin = createDateTime("effectiveTimeBegin", java.util.Date.class);

    public final DateTimePath<java.util.Date> effectiveTimeEnd = createDateTime("effectiveTimeEnd", java.util.Date.class);

    public final NumberPath<Long> evaluationId = createNumber("evaluationId", Long.class);

    public final StringPath extraInfo = createString("extraInfo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath method = createString("method");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * This is null when the inits do not cover riskPoint, and dereferencing it then throws
     * NullPointerException. To reach deeper paths in that case, join on the association in the
     * query.
     */
    public final QRiskPoint riskPoint;

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Long> workSafetyCertId = createNumber("workSafetyCertId", Long.class);

    public QRiskEvaluationRepo(String variable) {
        this(RiskEvaluationRepo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskEvaluationRepo(Path<? extends RiskEvaluationRepo> path) {
        // PathInits.getFor returns INITS only when the metadata is a root variable. For nested
        // metadata it picks a setting by depth, which keeps nested instances from building the
        // whole association graph.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRiskEvaluationRepo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskEvaluationRepo(PathMetadata metadata, PathInits inits) {
        this(RiskEvaluationRepo.class, metadata, inits);
    }

    public QRiskEvaluationRepo(Class<? extends RiskEvaluationRepo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty ties the child's metadata to this path. inits.get passes down the remaining
        // depth, which is one level less than this path received.
        this.riskPoint = inits.isInitialized("riskPoint") ? new QRiskPoint(forProperty("riskPoint"), inits.get("riskPoint")) : null;
    }

}
