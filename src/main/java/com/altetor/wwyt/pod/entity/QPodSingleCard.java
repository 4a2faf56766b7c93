/*
 * Gives Querydsl typed paths for PodSingleCard properties. The Long riskRailId can be set against
 * PodRiskRail's Long id in join conditions. The remaining string and timestamp paths feed
 * predicates and orderings. The constructors create roots or nested paths for the same entity.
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
 * QPodSingleCard is a Querydsl query type for PodSingleCard
 */
public class QPodSingleCard extends EntityPathBase<PodSingleCard> {

    /**
     * Serial version for the Serializable path hierarchy. It must stay fixed for previously
     * serialised instances to load.
     */
    private static final long serialVersionUID = -1772050418L;

    public static final QPodSingleCard podSingleCard = new QPodSingleCard("podSingleCard");

    public final StringPath body = createString("body");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath makePeople = createString("makePeople");

    /**
     * A StringPath despite its name, so ordering on number is lexical: "10" sorts before "9".
     */
    public final StringPath number = createString("number");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    /**
     * A Long path, the same kind as QPodRiskRail.id, so the two can be compared directly, for
     * example podSingleCard.riskRailId.eq(podRiskRail.id).
     */
    public final NumberPath<Long> riskRailId = createNumber("riskRailId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * A StringPath in this type, so its values are compared as strings.
     */
    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Builds a root path aliased by the given variable name.
     */
    public QPodSingleCard(String variable) {
        super(PodSingleCard.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodSingleCard(Path<? extends PodSingleCard> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodSingleCard(PathMetadata metadata) {
        super(PodSingleCard.class, metadata);
    }

}
