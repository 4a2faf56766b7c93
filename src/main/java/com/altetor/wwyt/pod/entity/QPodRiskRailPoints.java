package com.altetor.wwyt.pod.entity;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QPodRiskRailPoints is a Querydsl query type for PodRiskRailPoints
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QPodRiskRailPoints extends EntityPathBase<PodRiskRailPoints> {

    private static final long serialVersionUID = -1013817158L;

    public static final QPodRiskRailPoints podRiskRailPoints = new QPodRiskRailPoints("podRiskRailPoints");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> riskRailId = createNumber("riskRailId", Long.class);

    public final StringPath riskRailName = createString("riskRailName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public final NumberPath<Integer> x = createNumber("x", Integer.class);

    public final NumberPath<Integer> y = createNumber("y", Integer.class);

    public final NumberPath<Integer> z = createNumber("z", Integer.class);

    public QPodRiskRailPoints(String variable) {
        super(PodRiskRailPoints.class, forVariable(variable));
    }

    public QPodRiskRailPoints(Path<? extends PodRiskRailPoints> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodRiskRailPoints(PathMetadata metadata) {
        super(PodRiskRailPoints.class, metadata);
    }

}

