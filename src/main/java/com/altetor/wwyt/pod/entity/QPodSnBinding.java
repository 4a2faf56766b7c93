/*
 * Provides Querydsl typed paths for the four PodSnBinding properties: the Long paths id and
 * binderId, and the String paths sn and buildId. Callers combine them, for example
 * podSnBinding.sn.eq(s).and(podSnBinding.buildId.eq(b)).
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodSnBinding is a Querydsl query type for PodSnBinding
 */
public class QPodSnBinding extends EntityPathBase<PodSnBinding> {

    private static final long serialVersionUID = 1808820308L;

    public static final QPodSnBinding podSnBinding = new QPodSnBinding("podSnBinding");

    /**
     * A Long path, so binderId is compared with Long values or with other NumberPath<Long> paths.
     */
    public final NumberPath<Long> binderId = createNumber("binderId", Long.class);

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath sn = createString("sn");

    public QPodSnBinding(String variable) {
        super(PodSnBinding.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodSnBinding(Path<? extends PodSnBinding> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Fixes the entity class to PodSnBinding and uses the supplied metadata, as needed for nested
     * paths.
     */
    public QPodSnBinding(PathMetadata metadata) {
        super(PodSnBinding.class, metadata);
    }

}
