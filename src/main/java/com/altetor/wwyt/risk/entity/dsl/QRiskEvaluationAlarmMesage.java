/*
 * Querydsl query type for RiskEvaluationAlarmMesage, holding only scalar paths with no nested
 * relations. Because nothing needs initializing, the constructors pass straight to EntityPathBase
 * without PathInits.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskEvaluationAlarmMesage;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

public class QRiskEvaluationAlarmMesage extends EntityPathBase<RiskEvaluationAlarmMesage> {

    private static final long serialVersionUID = -893774101L;

    /**
     * Shared root path named riskEvaluationAlarmMesage, which queries use unless they need a
     * second alias of the same entity.
     */
    public static final QRiskEvaluationAlarmMesage riskEvaluationAlarmMesage = new QRiskEvaluationAlarmMesage("riskEvaluationAlarmMesage");

    /**
     * Each create call's name must match the entity attribute name exactly, because queries refer
     * to the property by that string.
     */
    public final StringPath alarmReason = createString("alarmReason");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath detail = createString("detail");

    public final StringPath handleRemark = createString("handleRemark");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> responsibleDepartId = createNumber("responsibleDepartId", Long.class);

    /**
     * Plain numeric id, not a relation path, so a join to the district must state its condition
     * explicitly.
     */
    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskEvaluationAlarmMesage(String variable) {
        // Builds a root path whose variable name becomes the alias, letting two aliases of this
        // entity appear in one query.
        super(RiskEvaluationAlarmMesage.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskEvaluationAlarmMesage(Path<? extends RiskEvaluationAlarmMesage> path) {
        // Copies type and metadata from the given path, so a path to a subtype keeps its own type.
        super(path.getType(), path.getMetadata());
    }

    public QRiskEvaluationAlarmMesage(PathMetadata metadata) {
        // Fixes the type to RiskEvaluationAlarmMesage for metadata built elsewhere, such as a
        // property path from a parent.
        super(RiskEvaluationAlarmMesage.class, metadata);
    }

}
