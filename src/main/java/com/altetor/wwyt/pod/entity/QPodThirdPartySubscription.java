/*
 * Maps the properties of PodThirdPartySubscription to Querydsl paths rooted at the static
 * podThirdPartySubscription instance unless a query makes its own alias. String, Long and Date
 * paths each accept only values of their own type in predicates. For example,
 * typeName.eq(name).and(orgCode.eq(code)) narrows results to one type within one organization.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodThirdPartySubscription is a Querydsl query type for PodThirdPartySubscription
 */
public class QPodThirdPartySubscription extends EntityPathBase<PodThirdPartySubscription> {

    private static final long serialVersionUID = -290628590L;

    public static final QPodThirdPartySubscription podThirdPartySubscription = new QPodThirdPartySubscription("podThirdPartySubscription");

    public final StringPath buildId = createString("buildId");

    /**
     * createBy and updateBy are Long number paths here, unlike the string createBy in
     * QPodSystemLogger, so comparisons against them take Long values.
     */
    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * createTime and updateTime use java.util.Date, so range checks such as
     * createTime.between(from, to) need Date bounds.
     */
    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath requestUrl = createString("requestUrl");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath typeName = createString("typeName");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QPodThirdPartySubscription(String variable) {
        super(PodThirdPartySubscription.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodThirdPartySubscription(Path<? extends PodThirdPartySubscription> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Takes prepared metadata, such as a property or join path, and reports
     * PodThirdPartySubscription as its type whatever the metadata describes.
     */
    public QPodThirdPartySubscription(PathMetadata metadata) {
        super(PodThirdPartySubscription.class, metadata);
    }

}
