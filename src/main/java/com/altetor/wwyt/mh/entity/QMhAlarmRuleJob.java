/*
 * Typed query paths for MhAlarmRuleJob, linking a ruleId to a jobId and a monitoringTypeId as
 * plain Long columns, with deleteFlag compared as a string. Joins to related tables go through
 * explicit id comparisons because no entity-typed paths are declared.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmRuleJob is a Querydsl query type for MhAlarmRuleJob
 */
public class QMhAlarmRuleJob extends EntityPathBase<MhAlarmRuleJob> {

    private static final long serialVersionUID = -557622890L;

    public static final QMhAlarmRuleJob mhAlarmRuleJob = new QMhAlarmRuleJob("mhAlarmRuleJob");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> jobId = createNumber("jobId", Long.class);

    public final NumberPath<Long> monitoringTypeId = createNumber("monitoringTypeId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> ruleId = createNumber("ruleId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QMhAlarmRuleJob(String variable) {
        super(MhAlarmRuleJob.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhAlarmRuleJob(Path<? extends MhAlarmRuleJob> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Takes ready-made metadata, as when this type is created as a property or element of another
     * path; the entity class stays fixed rather than coming from the metadata.
     */
    public QMhAlarmRuleJob(PathMetadata metadata) {
        super(MhAlarmRuleJob.class, metadata);
    }

}
