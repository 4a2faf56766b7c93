package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyMethod;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpWorkSafetyApplyMethod is a Querydsl query type for BpWorkSafetyApplyMethod
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpWorkSafetyApplyMethod extends EntityPathBase<BpWorkSafetyApplyMethod> {

    private static final long serialVersionUID = -1037910112L;

    public static final QBpWorkSafetyApplyMethod bpWorkSafetyApplyMethod = new QBpWorkSafetyApplyMethod("bpWorkSafetyApplyMethod");

    public final NumberPath<Long> confirmUserId = createNumber("confirmUserId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath method = createString("method");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Long> workId = createNumber("workId", Long.class);

    public QBpWorkSafetyApplyMethod(String variable) {
        super(BpWorkSafetyApplyMethod.class, forVariable(variable));
    }

    public QBpWorkSafetyApplyMethod(Path<? extends BpWorkSafetyApplyMethod> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpWorkSafetyApplyMethod(PathMetadata metadata) {
        super(BpWorkSafetyApplyMethod.class, metadata);
    }

}

