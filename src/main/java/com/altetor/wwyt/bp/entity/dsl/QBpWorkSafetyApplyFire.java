package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyFire;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpWorkSafetyApplyFire is a Querydsl query type for BpWorkSafetyApplyFire
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpWorkSafetyApplyFire extends EntityPathBase<BpWorkSafetyApplyFire> {

    private static final long serialVersionUID = -1574467403L;

    public static final QBpWorkSafetyApplyFire bpWorkSafetyApplyFire = new QBpWorkSafetyApplyFire("bpWorkSafetyApplyFire");

    public final NumberPath<Long> applyDepartId = createNumber("applyDepartId", Long.class);

    public final DateTimePath<java.util.Date> applyTime = createDateTime("applyTime", java.util.Date.class);

    public final NumberPath<Long> applyUserId = createNumber("applyUserId", Long.class);

    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath auditMsg = createString("auditMsg");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath dangerRecoganize = createString("dangerRecoganize");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> editUserId = createNumber("editUserId", Long.class);

    public final DateTimePath<java.util.Date> endTime = createDateTime("endTime", java.util.Date.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> jhaEvaluationId = createNumber("jhaEvaluationId", Long.class);

    public final StringPath opFireContent = createString("opFireContent");

    public final NumberPath<Long> opFireEducationUserId = createNumber("opFireEducationUserId", Long.class);

    public final NumberPath<Long> opFireFirstAuditUserId = createNumber("opFireFirstAuditUserId", Long.class);

    public final NumberPath<Long> opFireJobResponsibleUserId = createNumber("opFireJobResponsibleUserId", Long.class);

    public final StringPath opFireLocationCoords = createString("opFireLocationCoords");

    public final NumberPath<Long> opFireMethod = createNumber("opFireMethod", Long.class);

    public final NumberPath<Long> opFireMonitorUserId = createNumber("opFireMonitorUserId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> productionDepartResponsibleUserId = createNumber("productionDepartResponsibleUserId", Long.class);

    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final NumberPath<Long> riskPointId = createNumber("riskPointId", Long.class);

    public final DateTimePath<java.util.Date> startTime = createDateTime("startTime", java.util.Date.class);

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Integer> workLevel = createNumber("workLevel", Integer.class);

    public QBpWorkSafetyApplyFire(String variable) {
        super(BpWorkSafetyApplyFire.class, forVariable(variable));
    }

    public QBpWorkSafetyApplyFire(Path<? extends BpWorkSafetyApplyFire> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpWorkSafetyApplyFire(PathMetadata metadata) {
        super(BpWorkSafetyApplyFire.class, metadata);
    }

}

