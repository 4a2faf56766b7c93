/*
 * Exposes BpTargetResponsibility's columns as typed Querydsl paths for filtering, sorting and
 * projection. Every field is a direct child of this entity's metadata. The constructors differ
 * only in how type and metadata are supplied, and they need no PathInits because no association
 * path is declared.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpTargetResponsibility;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpTargetResponsibility is a Querydsl query type for BpTargetResponsibility
 */
public class QBpTargetResponsibility extends EntityPathBase<BpTargetResponsibility> {

    private static final long serialVersionUID = 1880796331L;

    /**
     * Shared root alias bpTargetResponsibility; a new instance is needed for a self join.
     */
    public static final QBpTargetResponsibility bpTargetResponsibility = new QBpTargetResponsibility("bpTargetResponsibility");

    /**
     * User, department and attachment references are Long columns rather than entity paths, so
     * queries relate them by id equality.
     */
    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath auditRemark = createString("auditRemark");

    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final StringPath content = createString("content");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> departmentId = createNumber("departmentId", Long.class);

    public final StringPath examineRemark = createString("examineRemark");

    public final DateTimePath<java.util.Date> examineTime = createDateTime("examineTime", java.util.Date.class);

    /**
     * examineUserId is an ArrayPath over byte[], while auditUserId and markerId are Long paths.
     * Queries on it use array operations such as size or get, and numeric comparisons don't apply.
     */
    public final ArrayPath<byte[], Byte> examineUserId = createArray("examineUserId", byte[].class);

    public final StringPath goalName = createString("goalName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> markerId = createNumber("markerId", Long.class);

    public final DateTimePath<java.util.Date> markTime = createDateTime("markTime", java.util.Date.class);

    public final StringPath num = createString("num");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> personInChargeId = createNumber("personInChargeId", Long.class);

    /**
     * planMakeYear is a string path, so year filters compare text, which orders correctly only
     * while every value has the same number of digits.
     */
    public final StringPath planMakeYear = createString("planMakeYear");

    public final StringPath remark = createString("remark");

    /**
     * status is an Integer path, so conditions pass numeric codes.
     */
    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpTargetResponsibility(String variable) {
        super(BpTargetResponsibility.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpTargetResponsibility(Path<? extends BpTargetResponsibility> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpTargetResponsibility(PathMetadata metadata) {
        super(BpTargetResponsibility.class, metadata);
    }

}
