/*
 * Querydsl query type for PodEmergencyRehearsePlan, with typed paths for its title, content,
 * status, Integer counters, scheduled and actual Timestamps, and audit fields. Queries filter and
 * sort on these paths, for example planStatus.eq(value) combined with startTime.desc(). Every
 * field resolves against the root variable or parent metadata chosen by the constructor.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodEmergencyRehearsePlan is a Querydsl query type for PodEmergencyRehearsePlan
 */
public class QPodEmergencyRehearsePlan extends EntityPathBase<PodEmergencyRehearsePlan> {

    /**
     * Serializable form id. Changing it breaks deserialization of instances saved with the
     * previous value.
     */
    private static final long serialVersionUID = 1183217751L;

    /**
     * Shared default alias. A second reference to this type in the same query needs an instance
     * with another variable name.
     */
    public static final QPodEmergencyRehearsePlan podEmergencyRehearsePlan = new QPodEmergencyRehearsePlan("podEmergencyRehearsePlan");

    /**
     * actualStartTime and actualEndTime are Timestamp paths, so a range test can be written as
     * actualStartTime.goe(from).and(actualEndTime.loe(to)).
     */
    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> actualEndTime = createDateTime("actualEndTime", java.sql.Timestamp.class);

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> actualStartTime = createDateTime("actualStartTime", java.sql.Timestamp.class);

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> deleted = createNumber("deleted", Integer.class);

    /**
     * emergencyCardIds and safetyIslandIds are single String paths, so testing them takes String
     * operations rather than a collection path.
     */
    public final StringPath emergencyCardIds = createString("emergencyCardIds");

    /**
     * The person and alarm counters are Integer paths. They can be summed in a projection with
     * sum() or compared with goe and loe.
     */
    public final NumberPath<Integer> evacuatedPersonNums = createNumber("evacuatedPersonNums", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> oneKeyAlarmNums = createNumber("oneKeyAlarmNums", Integer.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> planStatus = createNumber("planStatus", Integer.class);

    public final StringPath planTitle = createString("planTitle");

    public final NumberPath<Integer> reachedSafetyPersonNums = createNumber("reachedSafetyPersonNums", Integer.class);

    public final StringPath rehearseContent = createString("rehearseContent");

    public final StringPath safetyIslandIds = createString("safetyIslandIds");

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> startTime = createDateTime("startTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> stillAlarmNums = createNumber("stillAlarmNums", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Integer> unevacuatPersonNums = createNumber("unevacuatPersonNums", Integer.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodEmergencyRehearsePlan(String variable) {
        super(PodEmergencyRehearsePlan.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodEmergencyRehearsePlan(Path<? extends PodEmergencyRehearsePlan> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodEmergencyRehearsePlan(PathMetadata metadata) {
        super(PodEmergencyRehearsePlan.class, metadata);
    }

}
