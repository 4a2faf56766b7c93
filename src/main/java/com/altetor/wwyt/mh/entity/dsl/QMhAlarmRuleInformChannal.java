/*
 * Gives queries typed Long paths for the four MhAlarmRuleInformChannal columns: id, ruleId,
 * channelId and tenentId. None is a relation path, so combining this entity with rules takes
 * explicit equality conditions, for example mhAlarmRuleInformChannal.ruleId.eq(mhAlarmRule.id).
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhAlarmRuleInformChannal;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QMhAlarmRuleInformChannal is a Querydsl query type for MhAlarmRuleInformChannal
 */
public class QMhAlarmRuleInformChannal extends EntityPathBase<MhAlarmRuleInformChannal> {

    private static final long serialVersionUID = 1627168631L;

    /**
     * Default alias. Using this entity twice in one query needs a second instance with its own
     * variable name.
     */
    public static final QMhAlarmRuleInformChannal mhAlarmRuleInformChannal = new QMhAlarmRuleInformChannal("mhAlarmRuleInformChannal");

    public final NumberPath<Long> channelId = createNumber("channelId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> ruleId = createNumber("ruleId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QMhAlarmRuleInformChannal(String variable) {
        super(MhAlarmRuleInformChannal.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhAlarmRuleInformChannal(Path<? extends MhAlarmRuleInformChannal> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhAlarmRuleInformChannal(PathMetadata metadata) {
        super(MhAlarmRuleInformChannal.class, metadata);
    }

}
