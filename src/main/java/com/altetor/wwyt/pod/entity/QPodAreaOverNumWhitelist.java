/*
 * Querydsl query type for PodAreaOverNumWhitelist, with the same five field names and path types
 * as the over-boundary whitelist type.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodAreaOverNumWhitelist is a Querydsl query type for PodAreaOverNumWhitelist
 */
public class QPodAreaOverNumWhitelist extends EntityPathBase<PodAreaOverNumWhitelist> {

    private static final long serialVersionUID = -1556287976L;

    /**
     * Static root alias. A predicate built from it is bound to this type's root, so it cannot be
     * reused against the over-boundary whitelist root even though the fields match.
     */
    public static final QPodAreaOverNumWhitelist podAreaOverNumWhitelist = new QPodAreaOverNumWhitelist("podAreaOverNumWhitelist");

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final StringPath bindedType = createString("bindedType");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    /**
     * String path, so name matching is textual, such as userName.like(pattern).
     */
    public final StringPath userName = createString("userName");

    public QPodAreaOverNumWhitelist(String variable) {
        super(PodAreaOverNumWhitelist.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaOverNumWhitelist(Path<? extends PodAreaOverNumWhitelist> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaOverNumWhitelist(PathMetadata metadata) {
        super(PodAreaOverNumWhitelist.class, metadata);
    }

}
