/*
 * Querydsl query type for link rows with Long paths for the row id, alarmEventId and refId, shaped
 * like the area reference type.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QPodAreaAlarmEventSystemVideoRef is a Querydsl query type for PodAreaAlarmEventSystemVideoRef
 */
public class QPodAreaAlarmEventSystemVideoRef extends EntityPathBase<PodAreaAlarmEventSystemVideoRef> {

    private static final long serialVersionUID = 1486067027L;

    /**
     * Static root alias, used when querying these link rows directly.
     */
    public static final QPodAreaAlarmEventSystemVideoRef podAreaAlarmEventSystemVideoRef = new QPodAreaAlarmEventSystemVideoRef("podAreaAlarmEventSystemVideoRef");

    /**
     * No list path on QPodAreaAlarmEvent points to this type, so linking it to an event is an
     * explicit condition, such as
     * podAreaAlarmEventSystemVideoRef.alarmEventId.eq(podAreaAlarmEvent.id).
     */
    public final NumberPath<Long> alarmEventId = createNumber("alarmEventId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> refId = createNumber("refId", Long.class);

    public QPodAreaAlarmEventSystemVideoRef(String variable) {
        super(PodAreaAlarmEventSystemVideoRef.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaAlarmEventSystemVideoRef(Path<? extends PodAreaAlarmEventSystemVideoRef> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaAlarmEventSystemVideoRef(PathMetadata metadata) {
        super(PodAreaAlarmEventSystemVideoRef.class, metadata);
    }

}
