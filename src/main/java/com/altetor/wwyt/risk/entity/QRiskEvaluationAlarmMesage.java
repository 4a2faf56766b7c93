/*
 * Querydsl query type for RiskEvaluationAlarmMesage, giving typed paths for each persisted
 * property so queries over these records stay type-checked. It holds no association paths. Because
 * riskDistrictId and responsibleDepartId are numeric paths, filtering by district or department
 * compares ids directly.
 */
package com.altetor.wwyt.risk.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRiskEvaluationAlarmMesage is a Querydsl query type for RiskEvaluationAlarmMesage
 */
public class QRiskEvaluationAlarmMesage extends EntityPathBase<RiskEvaluationAlarmMesage> {

    private static final long serialVersionUID = -893774101L;

    /**
     * Shared root alias named riskEvaluationAlarmMesage. A second alias in one query needs its own
     * instance.
     */
    public static final QRiskEvaluationAlarmMesage riskEvaluationAlarmMesage = new QRiskEvaluationAlarmMesage("riskEvaluationAlarmMesage");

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

    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    /**
     * Integer path, so filters use numeric comparisons such as state.eq(0) rather than string
     * matches.
     */
    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The string becomes the alias variable of the root path.
     */
    public QRiskEvaluationAlarmMesage(String variable) {
        super(RiskEvaluationAlarmMesage.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and metadata from the given path, so both denote the same query element.
     */
    public QRiskEvaluationAlarmMesage(Path<? extends RiskEvaluationAlarmMesage> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Builds a path from the given metadata, for example a property path of another query type.
     */
    public QRiskEvaluationAlarmMesage(PathMetadata metadata) {
        super(RiskEvaluationAlarmMesage.class, metadata);
    }

}
