/*
 * Exposes the properties of PodSysConfig as typed Querydsl paths, so queries can filter, sort and
 * select them with types checked at compile time. Each public field is a child path of this entity
 * path. The shared static instance podSysConfig is the default root alias. The three constructors
 * differ only in how the root path metadata is supplied.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodSysConfig is a Querydsl query type for PodSysConfig
 */
public class QPodSysConfig extends EntityPathBase<PodSysConfig> {

    /**
     * Kept fixed because the Querydsl path base type is serializable, so serialized path objects
     * stay compatible.
     */
    private static final long serialVersionUID = -1043784423L;

    public static final QPodSysConfig podSysConfig = new QPodSysConfig("podSysConfig");

    public final StringPath buildId = createString("buildId");

    /**
     * canEdit is a Byte path, so comparisons such as eq or gt take Byte values; canEdit.eq(1) does
     * not compile without a (byte) cast.
     */
    public final NumberPath<Byte> canEdit = createNumber("canEdit", Byte.class);

    /**
     * A predicate such as podSysConfig.configCode.eq("x") refers to the property path
     * podSysConfig.configCode in the query built from it.
     */
    public final StringPath configCode = createString("configCode");

    public final StringPath configName = createString("configName");

    public final StringPath configType = createString("configType");

    public final StringPath configVal = createString("configVal");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath userId = createString("userId");

    public QPodSysConfig(String variable) {
        super(PodSysConfig.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodSysConfig(Path<? extends PodSysConfig> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodSysConfig(PathMetadata metadata) {
        super(PodSysConfig.class, metadata);
    }

}
