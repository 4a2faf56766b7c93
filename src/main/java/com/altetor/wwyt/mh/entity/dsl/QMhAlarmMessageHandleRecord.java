/*
 * Provides Querydsl paths over MhAlarmMessageHandleRecord, with one relation, baseUser, to a user
 * query type from the core entity package. The relation is built in the last constructor when the
 * PathInits includes it, and the other constructors pass their metadata and settings there. Its
 * id, alarmMessageId and audit user fields are String paths and its times are java.sql.Timestamp
 * paths, so query arguments must use those types.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhAlarmMessageHandleRecord;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhAlarmMessageHandleRecord is a Querydsl query type for MhAlarmMessageHandleRecord
 */
public class QMhAlarmMessageHandleRecord extends EntityPathBase<MhAlarmMessageHandleRecord> {

    private static final long serialVersionUID = -416153291L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMhAlarmMessageHandleRecord mhAlarmMessageHandleRecord = new QMhAlarmMessageHandleRecord("mhAlarmMessageHandleRecord");

    /**
     * A String column, not a relation path, so matching records to an alarm message means
     * comparing it by value in a where clause.
     */
    public final StringPath alarmMessageId = createString("alarmMessageId");

    /**
     * Null unless the PathInits given to the constructor includes baseUser, so with a narrower
     * custom setting any access through it fails.
     */
    public final com.altetor.wwyt.core.entity.dsl.QBaseUser baseUser;

    public final StringPath createBy = createString("createBy");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath eventType = createString("eventType");

    public final StringPath handleAction = createString("handleAction");

    public final StringPath handleResult = createString("handleResult");

    public final DateTimePath<java.sql.Timestamp> handleTime = createDateTime("handleTime", java.sql.Timestamp.class);

    public final StringPath id = createString("id");

    public final StringPath remark = createString("remark");

    public final StringPath updateBy = createString("updateBy");

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QMhAlarmMessageHandleRecord(String variable) {
        this(MhAlarmMessageHandleRecord.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMhAlarmMessageHandleRecord(Path<? extends MhAlarmMessageHandleRecord> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMhAlarmMessageHandleRecord(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMhAlarmMessageHandleRecord(PathMetadata metadata, PathInits inits) {
        this(MhAlarmMessageHandleRecord.class, metadata, inits);
    }

    public QMhAlarmMessageHandleRecord(Class<? extends MhAlarmMessageHandleRecord> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the nested setting from inits.get, so the user path receives whatever depth is
        // left below this level of DIRECT2.
        this.baseUser = inits.isInitialized("baseUser") ? new com.altetor.wwyt.core.entity.dsl.QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
    }

}
