/*
 * Exposes the properties of PodVisitAreaRef as Querydsl paths, rooted by default at the static
 * podVisitAreaRef instance. Its two Long paths, areaId and visitInOutId, let queries pick the
 * areas linked to a visit id or the visit ids linked to an area. Queries can add orgCode and
 * tenentId filters to either lookup.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodVisitAreaRef is a Querydsl query type for PodVisitAreaRef
 */
public class QPodVisitAreaRef extends EntityPathBase<PodVisitAreaRef> {

    private static final long serialVersionUID = -1527700463L;

    public static final QPodVisitAreaRef podVisitAreaRef = new QPodVisitAreaRef("podVisitAreaRef");

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * visitInOutId is a Long path, so in(ids) with a collection of Long values finds the rows for
     * several visits in one query.
     */
    public final NumberPath<Long> visitInOutId = createNumber("visitInOutId", Long.class);

    public QPodVisitAreaRef(String variable) {
        super(PodVisitAreaRef.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodVisitAreaRef(Path<? extends PodVisitAreaRef> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodVisitAreaRef(PathMetadata metadata) {
        super(PodVisitAreaRef.class, metadata);
    }

}
