/*
 * Querydsl query type for RiskDistrictEvaluation, holding typed paths for its columns plus a
 * nested path back to its RiskDistrict. Constructors lead into the three-argument one, which
 * builds riskDistrict only when the PathInits allow it. This type and QRiskDistrict each hold a
 * path to the other, and the shrinking PathInits depth stops that cycle from building paths
 * without end.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QRiskDistrictEvaluation extends EntityPathBase<RiskDistrictEvaluation> {

    private static final long serialVersionUID = 826593752L;

    /**
     * Two levels deep from a root. From riskDistrictEvaluation, the riskDistrict path is built and
     * its riskDistrictEvaluation too, but the next riskDistrict down is null. It must be declared
     * before the static instance that uses it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path named riskDistrictEvaluation, built with the full INITS depth.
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
     * Nested path to the owning district; null when the inits in force do not name riskDistrict,
     * so chaining through it at too deep a level throws NullPointerException.
     */
    public final QRiskDistrict riskDistrict;

    /**
     * Plain id column kept next to the riskDistrict relation path; a query can filter on it
     * without going through the relation path.
     */
    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final StringPath stableRiskL = createString("stableRiskL");

    public final NumberPath<Integer> stableRiskLevel = createNumber("stableRiskLevel", Integer.class);

    public final StringPath stableRiskS = createString("stableRiskS");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskDistrictEvaluation(String variable) {
        this(RiskDistrictEvaluation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskDistrictEvaluation(Path<? extends RiskDistrictEvaluation> path) {
        // Keeps the runtime type of the given path; the depth comes from PathInits.getFor applied
        // to that path's metadata.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRiskDistrictEvaluation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRiskDistrictEvaluation(PathMetadata metadata, PathInits inits) {
        this(RiskDistrictEvaluation.class, metadata, inits);
    }

    public QRiskDistrictEvaluation(Class<? extends RiskDistrictEvaluation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes inits.get("riskDistrict") down, one level shallower, so the depth shrinks on each
        // hop between the two types.
        this.riskDistrict = inits.isInitialized("riskDistrict") ? new QRiskDistrict(forProperty("riskDistrict"), inits.get("riskDistrict")) : null;
    }

}
