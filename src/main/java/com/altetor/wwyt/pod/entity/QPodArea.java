/*
 * Querydsl query type for PodArea, whose typed paths are combined into predicates, projections and
 * orderings. Each public final field is one path, built by an EntityPathBase factory method from a
 * property name, with the path type fixing what operations and argument types a condition may use.
 * Queries start from the static podArea root or from a new instance made by one of the three
 * constructors, which differ only in where the root metadata comes from. The fields are final and
 * set once during construction.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodArea is a Querydsl query type for PodArea
 */
public class QPodArea extends EntityPathBase<PodArea> {

    /**
     * EntityPathBase is Serializable, so changing this value makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = -494071389L;

    /**
     * Default root alias named podArea. Using it twice in one query means the same row, so a
     * self-join needs a second instance, for example new QPodArea("parent") with
     * podArea.parentId.eq(parent.id).
     */
    public static final QPodArea podArea = new QPodArea("podArea");

    /**
     * The string given to each create call is the property name Querydsl puts into the rendered
     * query, so it must stay equal to the mapped property of PodArea.
     */
    public final StringPath areaName = createString("areaName");

    /**
     * Typed as a string path, so the built-in operations compare the whole value as text, such as
     * eq or like, with no JSON-aware operators.
     */
    public final StringPath areaPersonChargeJson = createString("areaPersonChargeJson");

    public final StringPath areaType = createString("areaType");

    public final StringPath areaTypeId = createString("areaTypeId");

    public final StringPath buildId = createString("buildId");

    /**
     * The check fields are Byte paths, so comparisons take Byte arguments, as in
     * checkAlarm.eq((byte) 1); a plain int literal does not match eq(Byte).
     */
    public final NumberPath<Byte> checkAlarm = createNumber("checkAlarm", Byte.class);

    public final NumberPath<Byte> checkLack = createNumber("checkLack", Byte.class);

    public final NumberPath<Byte> checkOver = createNumber("checkOver", Byte.class);

    public final NumberPath<Byte> checkOverBoundaryInto = createNumber("checkOverBoundaryInto", Byte.class);

    public final NumberPath<Byte> checkOverBoundaryOut = createNumber("checkOverBoundaryOut", Byte.class);

    public final NumberPath<Byte> checkOverSpeed = createNumber("checkOverSpeed", Byte.class);

    public final NumberPath<Byte> checkStay = createNumber("checkStay", Byte.class);

    public final NumberPath<Byte> checkStill = createNumber("checkStill", Byte.class);

    public final NumberPath<Byte> checkType = createNumber("checkType", Byte.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * Timestamp paths allow temporal comparisons, such as createTime.after(ts) for rows created
     * later than ts, or between(from, to).
     */
    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath floorNo = createString("floorNo");

    public final StringPath gateMachine = createString("gateMachine");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath lackActivePeriod = createString("lackActivePeriod");

    public final NumberPath<Integer> lackNum = createNumber("lackNum", Integer.class);

    public final NumberPath<Integer> lackNumLatency = createNumber("lackNumLatency", Integer.class);

    public final NumberPath<Byte> lackStatus = createNumber("lackStatus", Byte.class);

    public final StringPath openAreaId = createString("openAreaId");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath outActivePeriod = createString("outActivePeriod");

    public final StringPath overActivePeriod = createString("overActivePeriod");

    public final NumberPath<Byte> overBoundaryAlarm = createNumber("overBoundaryAlarm", Byte.class);

    public final NumberPath<Integer> overBoundaryInAlarmLatency = createNumber("overBoundaryInAlarmLatency", Integer.class);

    public final NumberPath<Integer> overBoundaryOutAlarmLatency = createNumber("overBoundaryOutAlarmLatency", Integer.class);

    public final NumberPath<Integer> overNum = createNumber("overNum", Integer.class);

    public final NumberPath<Integer> overNumLatency = createNumber("overNumLatency", Integer.class);

    /**
     * overSpeed is the only Double path in this type, so its comparisons take Double values, such
     * as overSpeed.gt(5.0).
     */
    public final NumberPath<Double> overSpeed = createNumber("overSpeed", Double.class);

    public final NumberPath<Byte> overStatus = createNumber("overStatus", Byte.class);

    public final NumberPath<Long> parentId = createNumber("parentId", Long.class);

    public final StringPath railFieldsJson = createString("railFieldsJson");

    public final StringPath remark = createString("remark");

    public final StringPath speedCheckActivePeriod = createString("speedCheckActivePeriod");

    public final StringPath stayActivePeriod = createString("stayActivePeriod");

    public final NumberPath<Integer> stayTime = createNumber("stayTime", Integer.class);

    public final StringPath stillCheckActivePeriod = createString("stillCheckActivePeriod");

    public final NumberPath<Integer> stillTime = createNumber("stillTime", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> uniqueId = createNumber("uniqueId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Creates a root path whose alias is the given variable; the static instance is built this way
     * with the name podArea.
     */
    public QPodArea(String variable) {
        super(PodArea.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the type and metadata of an existing path, so the new instance stands for the same
     * expression under the same alias.
     */
    public QPodArea(Path<? extends PodArea> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Builds from ready-made metadata, so Querydsl can create this type under a parent path
     * instead of as a root variable.
     */
    public QPodArea(PathMetadata metadata) {
        super(PodArea.class, metadata);
    }

}
