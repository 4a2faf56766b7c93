package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskEmergencyCard;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QRiskEmergencyCard is a Querydsl query type for RiskEmergencyCard
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QRiskEmergencyCard extends EntityPathBase<RiskEmergencyCard> {

    private static final long serialVersionUID = 1021348659L;

    public static final QRiskEmergencyCard riskEmergencyCard = new QRiskEmergencyCard("riskEmergencyCard");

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

    public QRiskEmergencyCard(String variable) {
        super(RiskEmergencyCard.class, forVariable(variable));
    }

    public QRiskEmergencyCard(Path<? extends RiskEmergencyCard> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRiskEmergencyCard(PathMetadata metadata) {
        super(RiskEmergencyCard.class, metadata);
    }

}

