package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpEmergencyContingencyPlan is a Querydsl query type for BpEmergencyContingencyPlan
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpEmergencyContingencyPlan extends EntityPathBase<BpEmergencyContingencyPlan> {

    private static final long serialVersionUID = -1442247469L;

    public static final QBpEmergencyContingencyPlan bpEmergencyContingencyPlan = new QBpEmergencyContingencyPlan("bpEmergencyContingencyPlan");

    public final StringPath accidentRiskAnalysis = createString("accidentRiskAnalysis");

    public final StringPath actLevel = createString("actLevel");

    public final StringPath actMethod = createString("actMethod");

    public final StringPath applicationScope = createString("applicationScope");

    public final StringPath attachmentId = createString("attachmentId");

    public final StringPath auditRemark = createString("auditRemark");

    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath emergencyMeasures = createString("emergencyMeasures");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> makeDepartId = createNumber("makeDepartId", Long.class);

    public final DateTimePath<java.util.Date> makeTimeEnd = createDateTime("makeTimeEnd", java.util.Date.class);

    public final DateTimePath<java.util.Date> makeTimeStart = createDateTime("makeTimeStart", java.util.Date.class);

    public final NumberPath<Long> makeUserId = createNumber("makeUserId", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpEmergencyContingencyPlan(String variable) {
        super(BpEmergencyContingencyPlan.class, forVariable(variable));
    }

    public QBpEmergencyContingencyPlan(Path<? extends BpEmergencyContingencyPlan> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpEmergencyContingencyPlan(PathMetadata metadata) {
        super(BpEmergencyContingencyPlan.class, metadata);
    }

}

