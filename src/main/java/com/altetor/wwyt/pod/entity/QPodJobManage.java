/*
 * Lets queries on PodJobManage be written with typed expressions instead of property-name strings.
 * Each public final field is a path that the base class builds from the property name it is given,
 * rooted at this instance's metadata. A query written against one instance therefore renders every
 * field under that instance's alias. The shared static instance serves ordinary queries. A second
 * instance with another variable name is needed when the entity appears twice in one query, such
 * as in a self-join.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.sql.Timestamp;

/**
 * QPodJobManage is a Querydsl query type for PodJobManage
 */
public class QPodJobManage extends EntityPathBase<PodJobManage> {

    private static final long serialVersionUID = 160866348L;

    /**
     * Shared root built once at class load with the variable name podJobManage, which becomes the
     * alias in rendered queries; its paths are final and are reused by every query that refers to
     * it.
     */
    public static final QPodJobManage podJobManage = new QPodJobManage("podJobManage");

    public final StringPath applicationPerson = createString("applicationPerson");

    public final NumberPath<Long> applicationPersonId = createNumber("applicationPersonId", Long.class);

    public final StringPath applicationUnit = createString("applicationUnit");

    public final StringPath buildId = createString("buildId");

    /**
     * Byte-typed number path, so comparisons take Byte values, for example eq((byte) 1); an int
     * literal does not match the Byte parameter.
     */
    public final NumberPath<Byte> checkJobPersonOut = createNumber("checkJobPersonOut", Byte.class);

    public final NumberPath<Byte> checkOtherPersonIn = createNumber("checkOtherPersonIn", Byte.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * Timestamp paths such as this one and jobStartTime or jobEndTime support before, after and
     * between, so a range filter can be written as jobStartTime.between(start, end).
     */
    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath jobContent = createString("jobContent");

    public final DateTimePath<java.sql.Timestamp> jobEndTime = createDateTime("jobEndTime", java.sql.Timestamp.class);

    public final StringPath jobLevel = createString("jobLevel");

    public final StringPath jobName = createString("jobName");

    public final StringPath jobNumber = createString("jobNumber");

    public final StringPath jobPersonJson = createString("jobPersonJson");

    public final DateTimePath<java.sql.Timestamp> jobStartTime = createDateTime("jobStartTime", java.sql.Timestamp.class);

    public final StringPath markerPostion = createString("markerPostion");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath railDtoJson = createString("railDtoJson");

    public final StringPath securityJson = createString("securityJson");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> uniqueId = createNumber("uniqueId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Field initializers run only after this super call returns, so every createString or
     * createNumber call above sees the metadata set here; the variable name given becomes the
     * alias of a new root path.
     */
    public QPodJobManage(String variable) {
        super(PodJobManage.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodJobManage(Path<? extends PodJobManage> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodJobManage(PathMetadata metadata) {
        super(PodJobManage.class, metadata);
    }

}
