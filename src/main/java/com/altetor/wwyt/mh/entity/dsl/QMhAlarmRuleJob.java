/*
 * Holds typed Long paths for the id, ruleId, jobId and tenentId columns of MhAlarmRuleJob so
 * queries can filter on them. Neither ruleId nor jobId is a relation path, so reaching the rule
 * needs an explicit condition such as mhAlarmRuleJob.ruleId.eq(mhAlarmRule.id).
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhAlarmRuleJob;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QMhAlarmRuleJob is a Querydsl query type for MhAlarmRuleJob
 */
public class QMhAlarmRuleJob extends EntityPathBase<MhAlarmRuleJob> {

    private static final long serialVersionUID = -557622890L;

    public static final QMhAlarmRuleJob mhAlarmRuleJob = new QMhAlarmRuleJob("mhAlarmRuleJob");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> jobId = createNumber("jobId", Long.class);

    public final NumberPath<Long> ruleId = createNumber("ruleId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QMhAlarmRuleJob(String variable) {
        super(MhAlarmRuleJob.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Adopts the runtime type and metadata of an existing path, so the result names the same query
     * variable.
     */
    public QMhAlarmRuleJob(Path<? extends MhAlarmRuleJob> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhAlarmRuleJob(PathMetadata metadata) {
        super(MhAlarmRuleJob.class, metadata);
    }

}
