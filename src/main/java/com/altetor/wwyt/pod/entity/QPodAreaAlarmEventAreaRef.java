/*
 * Querydsl query type for link rows holding Long paths for the row id, alarmEventId and refId. It
 * is also the element type of the areaRefs list on QPodAreaAlarmEvent.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QPodAreaAlarmEventAreaRef is a Querydsl query type for PodAreaAlarmEventAreaRef
 */
public class QPodAreaAlarmEventAreaRef extends EntityPathBase<PodAreaAlarmEventAreaRef> {

    private static final long serialVersionUID = -1463446950L;

    /**
     * Static root alias. Element paths reached through areaRefs use their own metadata, not this
     * alias.
     */
    public static final QPodAreaAlarmEventAreaRef podAreaAlarmEventAreaRef = new QPodAreaAlarmEventAreaRef("podAreaAlarmEventAreaRef");

    public final NumberPath<Long> alarmEventId = createNumber("alarmEventId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> refId = createNumber("refId", Long.class);

    public QPodAreaAlarmEventAreaRef(String variable) {
        super(PodAreaAlarmEventAreaRef.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaAlarmEventAreaRef(Path<? extends PodAreaAlarmEventAreaRef> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Lets Querydsl build this type under a parent path, as it does for elements reached through
     * QPodAreaAlarmEvent.areaRefs.
     */
    public QPodAreaAlarmEventAreaRef(PathMetadata metadata) {
        super(PodAreaAlarmEventAreaRef.class, metadata);
    }

}
