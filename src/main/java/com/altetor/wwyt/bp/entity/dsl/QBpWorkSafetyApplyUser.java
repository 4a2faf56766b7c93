package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyUser;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpWorkSafetyApplyUser is a Querydsl query type for BpWorkSafetyApplyUser
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpWorkSafetyApplyUser extends EntityPathBase<BpWorkSafetyApplyUser> {

    private static final long serialVersionUID = -1574011318L;

    public static final QBpWorkSafetyApplyUser bpWorkSafetyApplyUser = new QBpWorkSafetyApplyUser("bpWorkSafetyApplyUser");

    public final StringPath certName = createString("certName");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> departId = createNumber("departId", Long.class);

    public final StringPath departName = createString("departName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> opUserId = createNumber("opUserId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final StringPath userType = createString("userType");

    public final NumberPath<Long> workId = createNumber("workId", Long.class);

    public QBpWorkSafetyApplyUser(String variable) {
        super(BpWorkSafetyApplyUser.class, forVariable(variable));
    }

    public QBpWorkSafetyApplyUser(Path<? extends BpWorkSafetyApplyUser> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpWorkSafetyApplyUser(PathMetadata metadata) {
        super(BpWorkSafetyApplyUser.class, metadata);
    }

}

