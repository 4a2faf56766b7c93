/*
 * Querydsl metamodel for the MhSensorDataHistory entity. Each public field is a typed path bound
 * to one entity property, so query code can build predicates, orderings and projections, such as
 * filtering by monitoringPointId and comparing value, with type checks and no property-name
 * strings. The static instance is the default query root. The three constructors attach the same
 * fields to a new variable name, an existing path, or raw metadata, so the type can also act as an
 * aliased or joined root. In this entity, ids and audit users are strings and times are
 * java.sql.Timestamp.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhSensorDataHistory;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhSensorDataHistory is a Querydsl query type for MhSensorDataHistory
 */
public class QMhSensorDataHistory extends EntityPathBase<MhSensorDataHistory> {

    private static final long serialVersionUID = -1840383190L;

    /**
     * Shared default root whose variable is "mhSensorDataHistory". A query that needs two
     * independent references to this entity must build a second instance with a different
     * variable, or both would resolve to the same alias.
     */
    public static final QMhSensorDataHistory mhSensorDataHistory = new QMhSensorDataHistory("mhSensorDataHistory");

    public final StringPath createBy = createString("createBy");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath id = createString("id");

    public final StringPath monitoringPointId = createString("monitoringPointId");

    public final StringPath updateBy = createString("updateBy");

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * A Double number path, so numeric comparisons and aggregates such as avg or max can be
     * applied to readings.
     */
    public final NumberPath<Double> value = createNumber("value", Double.class);

    public QMhSensorDataHistory(String variable) {
        super(MhSensorDataHistory.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhSensorDataHistory(Path<? extends MhSensorDataHistory> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhSensorDataHistory(PathMetadata metadata) {
        super(MhSensorDataHistory.class, metadata);
    }

}
