/*
 * Exposes the properties of PodThrowScreen as Querydsl paths, rooted by default at the static
 * podThrowScreen instance. areas, departments and posts are single string paths, so matching
 * within them relies on string operations such as like or contains.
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
 * QPodThrowScreen is a Querydsl query type for PodThrowScreen
 */
public class QPodThrowScreen extends EntityPathBase<PodThrowScreen> {

    private static final long serialVersionUID = -1889367780L;

    public static final QPodThrowScreen podThrowScreen = new QPodThrowScreen("podThrowScreen");

    public final StringPath areas = createString("areas");

    public final StringPath buildId = createString("buildId");

    /**
     * Uses java.time.LocalDateTime, unlike the Timestamp-based paths beside it, so comparison
     * arguments must be LocalDateTime values.
     */
    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath departments = createString("departments");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * onlyArea is a Short path, so a comparison like onlyArea.eq((short) 1) needs a Short
     * argument; an int literal boxes to Integer and does not match the path's type parameter.
     */
    public final NumberPath<Short> onlyArea = createNumber("onlyArea", Short.class);

    public final StringPath posts = createString("posts");

    public QPodThrowScreen(String variable) {
        super(PodThrowScreen.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodThrowScreen(Path<? extends PodThrowScreen> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodThrowScreen(PathMetadata metadata) {
        super(PodThrowScreen.class, metadata);
    }

}
