package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskShouldKnowCard;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QRiskShouldKnowCard is a Querydsl query type for RiskShouldKnowCard
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QRiskShouldKnowCard extends EntityPathBase<RiskShouldKnowCard> {

    private static final long serialVersionUID = 1365634652L;

    public static final QRiskShouldKnowCard riskShouldKnowCard = new QRiskShouldKnowCard("riskShouldKnowCard");

    public final StringPath code = createString("code");

    public final StringPath content = createString("content");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskShouldKnowCard(String variable) {
        super(RiskShouldKnowCard.class, forVariable(variable));
    }

    public QRiskShouldKnowCard(Path<? extends RiskShouldKnowCard> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRiskShouldKnowCard(PathMetadata metadata) {
        super(RiskShouldKnowCard.class, metadata);
    }

}

