/*
 * Lets Querydsl queries reach PodRiskRail properties through typed paths, including a list path to
 * its PodRiskRailPoints children. Scalar fields feed predicates and projections directly. The list
 * path is used in joins or in any() expressions so that conditions can reach the child rows. The
 * static instance is the default root, and the constructors give extra aliases or nested paths.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodRiskRail is a Querydsl query type for PodRiskRail
 */
public class QPodRiskRail extends EntityPathBase<PodRiskRail> {

    private static final long serialVersionUID = -284626665L;

    /**
     * Default root aliased "podRiskRail". A join to its own children keeps this alias for the
     * parent side.
     */
    public static final QPodRiskRail podRiskRail = new QPodRiskRail("podRiskRail");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final StringPath createPerson = createString("createPerson");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath detail = createString("detail");

    /**
     * A BooleanPath, so filters use isTrue() or isFalse(). A null value matches neither under SQL
     * comparison rules.
     */
    public final BooleanPath flag = createBoolean("flag");

    public final StringPath floorNo = createString("floorNo");

    /**
     * height and z are Integer paths, so comparisons on them take Integer values.
     */
    public final NumberPath<Integer> height = createNumber("height", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath level = createString("level");

    public final StringPath name = createString("name");

    public final StringPath openRailId = createString("openRailId");

    public final StringPath orgCode = createString("orgCode");

    /**
     * A collection path to the child PodRiskRailPoints. any() and get(i) return QPodRiskRailPoints
     * element paths, and PathInits.DIRECT2 sets how far those element paths initialise their own
     * reference properties. For example, join(podRiskRail.podRiskRailPoints, p) lets later
     * predicates use p.
     */
    public final ListPath<PodRiskRailPoints, QPodRiskRailPoints> podRiskRailPoints = this.<PodRiskRailPoints, QPodRiskRailPoints>createList("podRiskRailPoints", PodRiskRailPoints.class, QPodRiskRailPoints.class, PathInits.DIRECT2);

    public final StringPath remark = createString("remark");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> z = createNumber("z", Integer.class);

    public QPodRiskRail(String variable) {
        super(PodRiskRail.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies the type and metadata of an existing path, so the alias of that path is kept.
     */
    public QPodRiskRail(Path<? extends PodRiskRail> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodRiskRail(PathMetadata metadata) {
        super(PodRiskRail.class, metadata);
    }

}
