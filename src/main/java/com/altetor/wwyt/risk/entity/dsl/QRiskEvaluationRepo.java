/*
 * Querydsl query type for RiskEvaluationRepo, with typed paths for its columns and one nested
 * relation path to QRiskPoint. Every constructor leads into the three-argument one, which decides
 * from PathInits whether riskPoint is built. The other links, such as the district, evaluation and
 * certificate ids, are plain numeric paths.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QRiskEvaluationRepo extends EntityPathBase<RiskEvaluationRepo> {

    private static final long serialVersionUID = -345861060L;

    /**
     * DIRECT2 builds riskPoint and the direct relations inside it, but nothing below that. It must
     * stay above the static instance, because static fields initialize in order and that
     * instance's constructor reads it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named riskEvaluationRepo; as a root it gets the full INITS depth.
     */
    public static final QRiskEvaluationRepo riskEvaluationRepo = new QRiskEvaluationRepo("riskEvaluationRepo");

    /**
     * Each create call's name must match the entity attribute name exactly, because queries refer
     * to the property by that string.
     */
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
     * Null when the inits in force do not name riskPoint, for example when this type sits too deep
     * inside another path, so navigating through it there throws NullPointerException.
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
        // Keeps the given path's type; PathInits.getFor picks the depth from the metadata, giving
        // INITS only to a root.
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
        // Hands inits.get("riskPoint"), one level shallower, to QRiskPoint, so the depth shrinks
        // with each nested hop.
        this.riskPoint = inits.isInitialized("riskPoint") ? new QRiskPoint(forProperty("riskPoint"), inits.get("riskPoint")) : null;
    }

}
