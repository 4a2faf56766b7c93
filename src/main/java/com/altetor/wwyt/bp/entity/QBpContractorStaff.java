/*
 * Maps the BpContractorStaff entity's properties to typed QueryDSL expressions, so callers can
 * write predicates such as bpContractorStaff.certExpireTime.before(date), which are checked
 * against the property types at compile time. The static instance is the usual entry point. The
 * three constructors cover a fresh alias, an existing path, and path metadata from a parent
 * expression.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

public class QBpContractorStaff extends EntityPathBase<BpContractorStaff> {

    private static final long serialVersionUID = 1086341951L;

    /**
     * Using this shared instance in two roles of one query would make both roles refer to the same
     * alias, bpContractorStaff.
     */
    public static final QBpContractorStaff bpContractorStaff = new QBpContractorStaff("bpContractorStaff");

    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final DateTimePath<java.util.Date> birthday = createDateTime("birthday", java.util.Date.class);

    public final DateTimePath<java.util.Date> certExpireTime = createDateTime("certExpireTime", java.util.Date.class);

    public final StringPath certName = createString("certName");

    public final StringPath certNumber = createString("certNumber");

    public final StringPath code = createString("code");

    public final NumberPath<Long> companyId = createNumber("companyId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath gender = createString("gender");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath idCardNumber = createString("idCardNumber");

    /**
     * Typed as an Integer path, so comparisons take numeric values and the goe, loe and between
     * operations of NumberPath.
     */
    public final NumberPath<Integer> identity = createNumber("identity", Integer.class);

    public final StringPath locationCode = createString("locationCode");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    public final StringPath telephone = createString("telephone");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The variable string is used unchanged as the query alias.
     */
    public QBpContractorStaff(String variable) {
        super(BpContractorStaff.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the type of the given path, which may be a subtype of BpContractorStaff, together with
     * its metadata.
     */
    public QBpContractorStaff(Path<? extends BpContractorStaff> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpContractorStaff(PathMetadata metadata) {
        super(BpContractorStaff.class, metadata);
    }

}
