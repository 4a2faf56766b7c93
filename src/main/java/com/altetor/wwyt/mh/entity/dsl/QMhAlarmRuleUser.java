/*
 * Holds typed Long paths for the id, ruleId, userId and tenentId columns of MhAlarmRuleUser for
 * use in query conditions. The ids are plain numbers, not relation paths. Finding the users of a
 * rule is therefore a filter such as mhAlarmRuleUser.ruleId.eq(ruleId), then reading userId.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhAlarmRuleUser;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QMhAlarmRuleUser is a Querydsl query type for MhAlarmRuleUser
 */
public class QMhAlarmRuleUser extends EntityPathBase<MhAlarmRuleUser> {

    private static final long serialVersionUID = -106108654L;

    public static final QMhAlarmRuleUser mhAlarmRuleUser = new QMhAlarmRuleUser("mhAlarmRuleUser");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> ruleId = createNumber("ruleId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    public QMhAlarmRuleUser(String variable) {
        super(MhAlarmRuleUser.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhAlarmRuleUser(Path<? extends MhAlarmRuleUser> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Builds from prepared metadata, such as a child or aliased path, while fixing the type to
     * MhAlarmRuleUser.
     */
    public QMhAlarmRuleUser(PathMetadata metadata) {
        super(MhAlarmRuleUser.class, metadata);
    }

}
