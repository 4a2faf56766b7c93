/*
 * Query type for PodNumAlarm, exposing each property as a typed path under this instance's alias.
 * The path types decide which operations compile. Numbers get arithmetic and range comparisons,
 * strings get pattern matching, and triggered gets boolean predicates. The static podNumAlarm
 * instance is the default root.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodNumAlarm is a Querydsl query type for PodNumAlarm
 */
public class QPodNumAlarm extends EntityPathBase<PodNumAlarm> {

    private static final long serialVersionUID = -1110579071L;

    public static final QPodNumAlarm podNumAlarm = new QPodNumAlarm("podNumAlarm");

    public final StringPath areaName = createString("areaName");

    public final StringPath buildId = createString("buildId");

    /**
     * eventTime is a Long number path, not a DateTimePath, so time filters compare raw Long values
     * with goe, loe or between rather than Timestamp objects.
     */
    public final NumberPath<Long> eventTime = createNumber("eventTime", Long.class);

    public final NumberPath<Integer> eventType = createNumber("eventType", Integer.class);

    public final StringPath floorNo = createString("floorNo");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * lat and lng are Double paths while x and y are Integer paths; range filters such as
     * lat.between(a, b) need arguments of the matching box type.
     */
    public final NumberPath<Double> lat = createNumber("lat", Double.class);

    public final NumberPath<Double> lng = createNumber("lng", Double.class);

    public final StringPath openAreaId = createString("openAreaId");

    public final StringPath sn = createString("sn");

    public final StringPath snZero = createString("snZero");

    /**
     * BooleanPath, so triggered.isTrue() or triggered.isFalse() can be passed straight to where as
     * a predicate.
     */
    public final BooleanPath triggered = createBoolean("triggered");

    public final NumberPath<Integer> x = createNumber("x", Integer.class);

    public final NumberPath<Integer> y = createNumber("y", Integer.class);

    public QPodNumAlarm(String variable) {
        super(PodNumAlarm.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses type and metadata from an existing path so expressions built here share its alias.
     */
    public QPodNumAlarm(Path<? extends PodNumAlarm> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodNumAlarm(PathMetadata metadata) {
        super(PodNumAlarm.class, metadata);
    }

}
