/*
 * Querydsl query type for PodAreaAlarmShield, with paths for the area id, alarm type, shield time,
 * org and tenentId, and create and update audit fields. Conditions are built from the static root
 * or from a new instance.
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
 * QPodAreaAlarmShield is a Querydsl query type for PodAreaAlarmShield
 */
public class QPodAreaAlarmShield extends EntityPathBase<PodAreaAlarmShield> {

    private static final long serialVersionUID = 205522807L;

    public static final QPodAreaAlarmShield podAreaAlarmShield = new QPodAreaAlarmShield("podAreaAlarmShield");

    public final StringPath alarmType = createString("alarmType");

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    /**
     * createBy and updateBy are String paths here, while the area, tree and type query types
     * declare them as Long paths, so values compared with them must be text.
     */
    public final StringPath createBy = createString("createBy");

    /**
     * Typed as java.util.Date rather than Timestamp, so comparisons on createTime and updateTime
     * take Date values.
     */
    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * shieldTime is a String path, so ordering or range tests on it compare text, not time.
     */
    public final StringPath shieldTime = createString("shieldTime");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath updateBy = createString("updateBy");

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QPodAreaAlarmShield(String variable) {
        super(PodAreaAlarmShield.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaAlarmShield(Path<? extends PodAreaAlarmShield> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaAlarmShield(PathMetadata metadata) {
        super(PodAreaAlarmShield.class, metadata);
    }

}
