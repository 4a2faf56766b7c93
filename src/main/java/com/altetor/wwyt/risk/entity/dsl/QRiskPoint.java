/*
 * Describes the RiskPoint entity as a Querydsl path, so queries can name its columns and follow
 * its associations with type checking. Scalar columns are built when the fields initialize. The
 * five association fields are built only in the last constructor, guided by a PathInits value that
 * every other constructor picks according to where the path sits. An association the inits leave
 * out stays null, so reading through it throws NullPointerException.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.bp.entity.QBpDepart;
import com.altetor.wwyt.core.entity.dsl.QBaseTypeGroupItem;
import com.altetor.wwyt.risk.entity.RiskPoint;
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

    /**
     * DIRECT2 builds every direct association and, inside those, their associations one level
     * further. This is what lets riskPointEvaluationJha.baseUser be reached from the root
     * instance.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named riskPoint. A query that needs this entity twice, as in a self-join,
     * must create a second instance under another variable name.
     */
    public static final QRiskPoint riskPoint = new QRiskPoint("riskPoint");

    public final StringPath code = createString("code");

    public final QBaseTypeGroupItem controlLevel;

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath type = createString("type");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> jhaEvaluationState = createNumber("jhaEvaluationState", Integer.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final QBpDepart responsibleDepart;

    public final QRiskDistrict riskDistrict;

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final QRiskPointEvaluationJha riskPointEvaluationJha;

    public final QRiskPointEvaluationScl riskPointEvaluationScl;

    public final NumberPath<Integer> sclEvaluationState = createNumber("sclEvaluationState", Integer.class);

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPoint(String variable) {
        // A variable name makes a root path, so the full INITS applies.
        this(RiskPoint.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRiskPoint(Path<? extends RiskPoint> path) {
        // Rewraps an existing path using its type and metadata. PathInits.getFor narrows the inits
        // by depth: a root path keeps INITS, a path one property below a root gets only direct
        // associations, and deeper paths get fewer still.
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
        // Each association is a child property path, so its columns render as
        // riskPoint.controlLevel.x. When the inits leave a name out, that field is null.
        this.controlLevel = inits.isInitialized("controlLevel") ? new QBaseTypeGroupItem(forProperty("controlLevel")) : null;
        // QBpDepart, QBaseTypeGroupItem and QRiskDistrict get no inits, so none of their
        // associations are built here.
        this.responsibleDepart = inits.isInitialized("responsibleDepart") ? new QBpDepart(forProperty("responsibleDepart")) : null;
        this.riskDistrict = inits.isInitialized("riskDistrict") ? new QRiskDistrict(forProperty("riskDistrict")) : null;
        // The evaluation paths receive the nested inits stored under their own name, so their own
        // associations are built one level further down.
        this.riskPointEvaluationJha = inits.isInitialized("riskPointEvaluationJha") ? new QRiskPointEvaluationJha(forProperty("riskPointEvaluationJha"), inits.get("riskPointEvaluationJha")) : null;
        this.riskPointEvaluationScl = inits.isInitialized("riskPointEvaluationScl") ? new QRiskPointEvaluationScl(forProperty("riskPointEvaluationScl"), inits.get("riskPointEvaluationScl")) : null;
    }

}
