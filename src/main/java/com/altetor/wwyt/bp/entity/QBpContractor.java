/*
 * Declares QueryDSL paths for each property of the BpContractor entity, so repositories and
 * services can compose type-checked filters, sorts and projections on them. All paths are fixed at
 * construction from the chosen alias. The string, number and date-time kinds follow the Java types
 * of the matching properties, and a name that no longer matches the entity fails only when the
 * query runs.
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

public class QBpContractor extends EntityPathBase<BpContractor> {

    private static final long serialVersionUID = -1374356447L;

    public static final QBpContractor bpContractor = new QBpContractor("bpContractor");

    public final NumberPath<Long> attachmentId = createNumber("attachmentId", Long.class);

    public final StringPath businessScope = createString("businessScope");

    public final StringPath code = createString("code");

    public final StringPath companyAddress = createString("companyAddress");

    public final StringPath companyLegalPerson = createString("companyLegalPerson");

    public final StringPath companyTel = createString("companyTel");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    /**
     * An ordinary string path; queries built from it add their own conditions and get no
     * soft-delete filtering from this class.
     */
    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Integer> headcount = createNumber("headcount", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath qualification = createString("qualification");

    public final StringPath safetyDirector = createString("safetyDirector");

    public final StringPath safetyDirectorTel = createString("safetyDirectorTel");

    public final StringPath securityLicense = createString("securityLicense");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath unifiedSocialCreditCode = createString("unifiedSocialCreditCode");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * Root constructor: the variable becomes the alias in the rendered JPQL, so new
     * QBpContractor("c") appears as BpContractor c.
     */
    public QBpContractor(String variable) {
        super(BpContractor.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Rebuilds a path from an existing one, keeping its type and metadata, so that a path obtained
     * elsewhere can be used with these property accessors.
     */
    public QBpContractor(Path<? extends BpContractor> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpContractor(PathMetadata metadata) {
        super(BpContractor.class, metadata);
    }

}
