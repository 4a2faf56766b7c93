/*
 * Gives type-safe QueryDSL paths over the BpCertificate entity's properties, so queries build
 * predicates and orderings such as bpCertificate.tenentId.eq(x) instead of spelling property names
 * in strings. The string of each field must equal the entity property it refers to, because
 * QueryDSL renders it verbatim into JPQL; the static instance supplies the default alias.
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

public class QBpCertificate extends EntityPathBase<BpCertificate> {

    private static final long serialVersionUID = 125476203L;

    /**
     * Shared root using the alias bpCertificate. A query that needs the entity twice, for example
     * a self join, must build a second instance with another variable name, or else both
     * references resolve to one alias.
     */
    public static final QBpCertificate bpCertificate = new QBpCertificate("bpCertificate");

    public final StringPath cardNumber = createString("cardNumber");

    public final NumberPath<Integer> continuous = createNumber("continuous", Integer.class);

    public final StringPath downloadurl = createString("downloadurl");

    /**
     * Date-time paths support before, after and between comparisons, which is how the date
     * properties here, such as validityEnd, are filtered.
     */
    public final DateTimePath<java.util.Date> earlyDate = createDateTime("earlyDate", java.util.Date.class);

    public final NumberPath<Long> groupId = createNumber("groupId", Long.class);

    public final StringPath holdProject = createString("holdProject");

    public final StringPath homeworkId = createString("homeworkId");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> imageId = createNumber("imageId", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath postpone = createString("postpone");

    public final DateTimePath<java.util.Date> recheckDate = createDateTime("recheckDate", java.util.Date.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> usetId = createNumber("usetId", Long.class);

    public final DateTimePath<java.util.Date> validityBegin = createDateTime("validityBegin", java.util.Date.class);

    public final DateTimePath<java.util.Date> validityEnd = createDateTime("validityEnd", java.util.Date.class);

    public QBpCertificate(String variable) {
        super(BpCertificate.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpCertificate(Path<? extends BpCertificate> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpCertificate(PathMetadata metadata) {
        super(BpCertificate.class, metadata);
    }

}
