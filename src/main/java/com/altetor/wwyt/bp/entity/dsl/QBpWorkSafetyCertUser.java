package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpWorkSafetyCertUser;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpWorkSafetyCertUser is a Querydsl query type for BpWorkSafetyCertUser
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpWorkSafetyCertUser extends EntityPathBase<BpWorkSafetyCertUser> {

    private static final long serialVersionUID = 524727294L;

    public static final QBpWorkSafetyCertUser bpWorkSafetyCertUser = new QBpWorkSafetyCertUser("bpWorkSafetyCertUser");

    public final StringPath certName = createString("certName");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath departCode = createString("departCode");

    public final StringPath departName = createString("departName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath opUserCode = createString("opUserCode");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Long> workId = createNumber("workId", Long.class);

    public QBpWorkSafetyCertUser(String variable) {
        super(BpWorkSafetyCertUser.class, forVariable(variable));
    }

    public QBpWorkSafetyCertUser(Path<? extends BpWorkSafetyCertUser> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpWorkSafetyCertUser(PathMetadata metadata) {
        super(BpWorkSafetyCertUser.class, metadata);
    }

}

