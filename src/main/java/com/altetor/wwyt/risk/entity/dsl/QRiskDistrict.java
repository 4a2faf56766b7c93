/*
 * Querydsl query type for the RiskDistrict entity. Each public field is a typed path to one entity
 * property, used to build predicates, ordering and projections. The plain columns are made up
 * front by name. The to-one relations (the district evaluation and three card paths) are built in
 * the five-argument constructor only when the PathInits allow it, and every other constructor
 * leads into that one.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

public class QRiskDistrict extends EntityPathBase<RiskDistrict> {

    private static final long serialVersionUID = -1016358532L;

    /**
     * DIRECT2 builds every direct relation and, inside those, their own direct relations, two
     * levels deep. For example, riskDistrict.riskDistrictEvaluation.riskDistrict exists, but that
     * inner district gets default inits, so its riskDistrictEvaluation is null, which ends the
     * mutual reference. Static fields initialize in order, so this must stay above the static
     * instance whose constructor reads it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name riskDistrict; because it is a root, it gets the full
     * INITS depth.
     */
    public static final QRiskDistrict riskDistrict = new QRiskDistrict("riskDistrict");

    /**
     * The name passed to each create call must equal the RiskDistrict attribute name, because
     * queries refer to the property through that string.
     */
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

    public final QRiskEmergencyCard riskEmergencyCard;

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * Collection relation to RiskPoint; element paths made for this set use DIRECT2 as their
     * depth.
     */
    public final SetPath<RiskPoint, QRiskPoint> riskPoints = this.<RiskPoint, QRiskPoint>createSet("riskPoints", RiskPoint.class, QRiskPoint.class, PathInits.DIRECT2);

    public final QRiskPromiseCard riskPromiseCard;

    public final QRiskShouldKnowCard riskShouldKnowCard;

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskDistrict(String variable) {
        this(RiskDistrict.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskDistrict(Path<? extends RiskDistrict> path) {
        // Takes the type from the given path, so a path to a RiskDistrict subtype stays typed that
        // way; PathInits.getFor picks the depth from the metadata, returning INITS for a root.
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
        // Each relation stays null unless inits names it. The evaluation receives inits.get, which
        // is one level shallower. The card paths get only the property path, so this object's
        // inits do not reach them.
        this.riskDistrictEvaluation = inits.isInitialized("riskDistrictEvaluation") ? new QRiskDistrictEvaluation(forProperty("riskDistrictEvaluation"), inits.get("riskDistrictEvaluation")) : null;
        this.riskEmergencyCard = inits.isInitialized("riskEmergencyCard") ? new QRiskEmergencyCard(forProperty("riskEmergencyCard")) : null;
        this.riskPromiseCard = inits.isInitialized("riskPromiseCard") ? new QRiskPromiseCard(forProperty("riskPromiseCard")) : null;
        this.riskShouldKnowCard = inits.isInitialized("riskShouldKnowCard") ? new QRiskShouldKnowCard(forProperty("riskShouldKnowCard")) : null;
    }

}
