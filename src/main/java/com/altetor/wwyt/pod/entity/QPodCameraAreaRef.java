/*
 * Querydsl query type for PodCameraAreaRef. It exposes Long paths for id and cameraId and String
 * paths for buildId and openAreaId, all resolved against the variable or metadata given to a
 * constructor.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodCameraAreaRef is a Querydsl query type for PodCameraAreaRef
 */
public class QPodCameraAreaRef extends EntityPathBase<PodCameraAreaRef> {

    private static final long serialVersionUID = -2090593909L;

    public static final QPodCameraAreaRef podCameraAreaRef = new QPodCameraAreaRef("podCameraAreaRef");

    public final StringPath buildId = createString("buildId");

    /**
     * cameraId is a plain Long path, not an entity path. Joining to QPodCamera therefore needs an
     * explicit condition such as cameraId.eq(QPodCamera.podCamera.id).
     */
    public final NumberPath<Long> cameraId = createNumber("cameraId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath openAreaId = createString("openAreaId");

    public QPodCameraAreaRef(String variable) {
        super(PodCameraAreaRef.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodCameraAreaRef(Path<? extends PodCameraAreaRef> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodCameraAreaRef(PathMetadata metadata) {
        super(PodCameraAreaRef.class, metadata);
    }

}
