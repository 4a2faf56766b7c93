/*
 * Querydsl query type for PodCamera. Each public final field is a typed path for one entity
 * property, built by an EntityPathBase factory method from the property name it renders in
 * queries. The constructors bind all of those paths to either a root variable or parent metadata.
 * Query code takes the shared static instance, or a new alias, and combines the fields into
 * predicates, projections and orderings.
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
 * QPodCamera is a Querydsl query type for PodCamera
 */
public class QPodCamera extends EntityPathBase<PodCamera> {

    /**
     * EntityPathBase instances are Serializable, so changing this value makes instances serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1980569275L;

    /**
     * This is the shared default root alias named podCamera. A query that refers to PodCamera
     * twice, such as a self-join, needs a second instance made with another variable name.
     */
    public static final QPodCamera podCamera = new QPodCamera("podCamera");

    /**
     * Each name string must match the PodCamera property it stands for, because the path renders
     * that name in the query text.
     */
    public final StringPath account = createString("account");

    public final StringPath brand = createString("brand");

    public final StringPath buildId = createString("buildId");

    public final StringPath channelNo = createString("channelNo");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * The path is typed as Timestamp, so predicates such as before, after and between compare it
     * against java.sql.Timestamp values.
     */
    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath dateFormat = createString("dateFormat");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath deviceType = createString("deviceType");

    public final StringPath floorNo = createString("floorNo");

    public final StringPath historySite = createString("historySite");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath ip = createString("ip");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath password = createString("password");

    public final NumberPath<Integer> port = createNumber("port", Integer.class);

    public final StringPath realTimeSite = createString("realTimeSite");

    public final StringPath region = createString("region");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath timeFormat = createString("timeFormat");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public QPodCamera(String variable) {
        super(PodCamera.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodCamera(Path<? extends PodCamera> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodCamera(PathMetadata metadata) {
        super(PodCamera.class, metadata);
    }

}
