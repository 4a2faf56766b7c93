/*
 * Query type for PodLocationLable that turns its properties into typed paths for building queries.
 * Each path is created from the property name passed to a base class helper and hangs off this
 * instance's root metadata. Filters, projections and orderings composed from these fields all
 * render under the one alias chosen at construction. The static podLocationLable instance is that
 * root for ordinary use.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.sql.Timestamp;

/**
 * QPodLocationLable is a Querydsl query type for PodLocationLable
 */
public class QPodLocationLable extends EntityPathBase<PodLocationLable> {

    /**
     * Querydsl expressions are Serializable; this fixed id keeps a serialized form of this path
     * readable as long as the class shape does not change.
     */
    private static final long serialVersionUID = -1872817989L;

    public static final QPodLocationLable podLocationLable = new QPodLocationLable("podLocationLable");

    public final NumberPath<Integer> battery = createNumber("battery", Integer.class);

    /**
     * binded, bindedType, visitFlag and workStatus are Integer paths, while lowpower and online
     * are Byte paths, so literals in comparisons must use the matching box type.
     */
    public final NumberPath<Integer> binded = createNumber("binded", Integer.class);

    public final NumberPath<Integer> bindedType = createNumber("bindedType", Integer.class);

    public final NumberPath<Long> binderId = createNumber("binderId", Long.class);

    public final StringPath bindName = createString("bindName");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath doorNo = createString("doorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Byte> lowpower = createNumber("lowpower", Byte.class);

    public final NumberPath<Byte> online = createNumber("online", Byte.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    /**
     * StringPath, so it supports eq for an exact match and like or contains for a partial one;
     * like passes wildcards supplied by the caller through unchanged.
     */
    public final StringPath sn = createString("sn");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> visitFlag = createNumber("visitFlag", Integer.class);

    public final NumberPath<Integer> workStatus = createNumber("workStatus", Integer.class);

    /**
     * The variable name becomes the alias; instance fields are built only after this call sets the
     * root metadata they depend on.
     */
    public QPodLocationLable(String variable) {
        super(PodLocationLable.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodLocationLable(Path<? extends PodLocationLable> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodLocationLable(PathMetadata metadata) {
        super(PodLocationLable.class, metadata);
    }

}
