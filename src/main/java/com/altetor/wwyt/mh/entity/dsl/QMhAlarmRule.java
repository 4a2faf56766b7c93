/*
 * Maps the MhAlarmRule entity onto typed Querydsl paths used to filter, sort and select rules. No
 * relation paths exist, so each constructor forwards directly to EntityPathBase, and the static
 * instance serves as the default alias.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhAlarmRule;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmRule is a Querydsl query type for MhAlarmRule
 */
public class QMhAlarmRule extends EntityPathBase<MhAlarmRule> {

    private static final long serialVersionUID = -502451033L;

    public static final QMhAlarmRule mhAlarmRule = new QMhAlarmRule("mhAlarmRule");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    /**
     * The name is used as spelled and must match the entity field name exactly for queries to
     * resolve.
     */
    public final StringPath deartLimit = createString("deartLimit");

    public final StringPath defaultConfig = createString("defaultConfig");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> level = createNumber("level", Integer.class);

    /**
     * A Long column rather than a relation, so tying a rule to a point needs an explicit condition
     * such as mhAlarmRule.monitoringPointId.eq(mhMonitoringPoint.id), since both are Long paths.
     */
    public final NumberPath<Long> monitoringPointId = createNumber("monitoringPointId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhAlarmRule(String variable) {
        super(MhAlarmRule.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhAlarmRule(Path<? extends MhAlarmRule> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhAlarmRule(PathMetadata metadata) {
        super(MhAlarmRule.class, metadata);
    }

}
