/*
 * Typed query paths for MhAlarmRuleUser, which associates a ruleId with a userId under an orgCode
 * and tenentId. Like the other link types here, it exposes only scalar Long and String paths, so a
 * query selects users for a rule with ruleId.eq(...) and a projection on userId.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmRuleUser is a Querydsl query type for MhAlarmRuleUser
 */
public class QMhAlarmRuleUser extends EntityPathBase<MhAlarmRuleUser> {

    private static final long serialVersionUID = -106108654L;

    public static final QMhAlarmRuleUser mhAlarmRuleUser = new QMhAlarmRuleUser("mhAlarmRuleUser");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> ruleId = createNumber("ruleId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    /**
     * Builds a fresh root alias; the string is used verbatim as the variable in rendered queries,
     * so two roots built with the same name refer to the same alias.
     */
    public QMhAlarmRuleUser(String variable) {
        super(MhAlarmRuleUser.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhAlarmRuleUser(Path<? extends MhAlarmRuleUser> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhAlarmRuleUser(PathMetadata metadata) {
        super(MhAlarmRuleUser.class, metadata);
    }

}
