/*
 * Exposes the properties of PodSysLic as Querydsl paths, with one shared root instance named
 * podSysLic for queries that need no alias of their own. Queries combine these paths, as in
 * podSysLic.orgCode.eq(code), into predicates on the matching properties.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodSysLic is a Querydsl query type for PodSysLic
 */
public class QPodSysLic extends EntityPathBase<PodSysLic> {

    private static final long serialVersionUID = -1834012657L;

    public static final QPodSysLic podSysLic = new QPodSysLic("podSysLic");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * The string passed to createString must equal the entity property name, here licence, or
     * queries built on this path refer to a property the entity does not have.
     */
    public final StringPath licence = createString("licence");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QPodSysLic(String variable) {
        super(PodSysLic.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodSysLic(Path<? extends PodSysLic> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodSysLic(PathMetadata metadata) {
        super(PodSysLic.class, metadata);
    }

}
