/*
 * Typed query paths for MhAlarmRuleInformChannal, whose rows pair a ruleId with a channelId,
 * scoped by orgCode and tenentId. No entity-valued path is declared, so a query reaches alarm
 * rules or inform channels by comparing these Long ids with the other types' id paths.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmRuleInformChannal is a Querydsl query type for MhAlarmRuleInformChannal
 */
public class QMhAlarmRuleInformChannal extends EntityPathBase<MhAlarmRuleInformChannal> {

    private static final long serialVersionUID = 1627168631L;

    public static final QMhAlarmRuleInformChannal mhAlarmRuleInformChannal = new QMhAlarmRuleInformChannal("mhAlarmRuleInformChannal");

    public final NumberPath<Long> channelId = createNumber("channelId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> ruleId = createNumber("ruleId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QMhAlarmRuleInformChannal(String variable) {
        super(MhAlarmRuleInformChannal.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's runtime type and metadata, so the new object renders exactly as that
     * path does, for example to re-type an alias obtained elsewhere.
     */
    public QMhAlarmRuleInformChannal(Path<? extends MhAlarmRuleInformChannal> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhAlarmRuleInformChannal(PathMetadata metadata) {
        super(MhAlarmRuleInformChannal.class, metadata);
    }

}
