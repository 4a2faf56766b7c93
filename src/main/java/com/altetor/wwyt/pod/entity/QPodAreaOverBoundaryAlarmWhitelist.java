/*
 * Querydsl query type for PodAreaOverBoundaryAlarmWhitelist, with Long paths for the row, area and
 * user ids and String paths for bindedType and userName.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodAreaOverBoundaryAlarmWhitelist is a Querydsl query type for PodAreaOverBoundaryAlarmWhitelist
 */
public class QPodAreaOverBoundaryAlarmWhitelist extends EntityPathBase<PodAreaOverBoundaryAlarmWhitelist> {

    private static final long serialVersionUID = 1659764151L;

    public static final QPodAreaOverBoundaryAlarmWhitelist podAreaOverBoundaryAlarmWhitelist = new QPodAreaOverBoundaryAlarmWhitelist("podAreaOverBoundaryAlarmWhitelist");

    /**
     * areaId and userId are plain Long paths, not relations, so linking a whitelist row to its
     * area is an explicit condition such as areaId.eq(podArea.id).
     */
    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    /**
     * Free String path; this type puts no limit on which values bindedType may hold.
     */
    public final StringPath bindedType = createString("bindedType");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    public final StringPath userName = createString("userName");

    public QPodAreaOverBoundaryAlarmWhitelist(String variable) {
        super(PodAreaOverBoundaryAlarmWhitelist.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaOverBoundaryAlarmWhitelist(Path<? extends PodAreaOverBoundaryAlarmWhitelist> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaOverBoundaryAlarmWhitelist(PathMetadata metadata) {
        super(PodAreaOverBoundaryAlarmWhitelist.class, metadata);
    }

}
