package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpWorkSafetyCertMethod;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpWorkSafetyCertMethod is a Querydsl query type for BpWorkSafetyCertMethod
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpWorkSafetyCertMethod extends EntityPathBase<BpWorkSafetyCertMethod> {

    private static final long serialVersionUID = 1510234196L;

    public static final QBpWorkSafetyCertMethod bpWorkSafetyCertMethod = new QBpWorkSafetyCertMethod("bpWorkSafetyCertMethod");

    public final NumberPath<Long> confirmUserId = createNumber("confirmUserId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath method = createString("method");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Long> workId = createNumber("workId", Long.class);

    public QBpWorkSafetyCertMethod(String variable) {
        super(BpWorkSafetyCertMethod.class, forVariable(variable));
    }

    public QBpWorkSafetyCertMethod(Path<? extends BpWorkSafetyCertMethod> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpWorkSafetyCertMethod(PathMetadata metadata) {
        super(BpWorkSafetyCertMethod.class, metadata);
    }

}

