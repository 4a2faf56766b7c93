/*
 * Provides Querydsl paths for the properties of PodSysLogo, bound by default to the static
 * podSysLogo root. Its string paths offer text predicates such as eq, like and isNull for building
 * filters over these rows.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodSysLogo is a Querydsl query type for PodSysLogo
 */
public class QPodSysLogo extends EntityPathBase<PodSysLogo> {

    private static final long serialVersionUID = -1019811518L;

    public static final QPodSysLogo podSysLogo = new QPodSysLogo("podSysLogo");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath imgName = createString("imgName");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath theme = createString("theme");

    public final StringPath userId = createString("userId");

    public final StringPath username = createString("username");

    /**
     * Builds a root path whose alias is the given variable. A second instance with a different
     * name, such as new QPodSysLogo("other"), lets one query refer to two PodSysLogo rows, as in a
     * self-join.
     */
    public QPodSysLogo(String variable) {
        super(PodSysLogo.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodSysLogo(Path<? extends PodSysLogo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodSysLogo(PathMetadata metadata) {
        super(PodSysLogo.class, metadata);
    }

}
