package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpWorkSafetyAudit;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpWorkSafetyAudit is a Querydsl query type for BpWorkSafetyAudit
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpWorkSafetyAudit extends EntityPathBase<BpWorkSafetyAudit> {

    private static final long serialVersionUID = -916701620L;

    public static final QBpWorkSafetyAudit bpWorkSafetyAudit = new QBpWorkSafetyAudit("bpWorkSafetyAudit");

    public final StringPath auditMsg = createString("auditMsg");

    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final StringPath checkMsg = createString("checkMsg");

    public final NumberPath<Integer> checkState = createNumber("checkState", Integer.class);

    public final DateTimePath<java.util.Date> checkTime = createDateTime("checkTime", java.util.Date.class);

    public final NumberPath<Long> checkUserId = createNumber("checkUserId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> opFireFirstAuditUserId = createNumber("opFireFirstAuditUserId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final StringPath workCode = createString("workCode");

    public final NumberPath<Long> workId = createNumber("workId", Long.class);

    public QBpWorkSafetyAudit(String variable) {
        super(BpWorkSafetyAudit.class, forVariable(variable));
    }

    public QBpWorkSafetyAudit(Path<? extends BpWorkSafetyAudit> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpWorkSafetyAudit(PathMetadata metadata) {
        super(BpWorkSafetyAudit.class, metadata);
    }

}

