package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpRiskPromiseBraodcast;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpRiskPromiseBraodcast is a Querydsl query type for BpRiskPromiseBraodcast
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpRiskPromiseBraodcast extends EntityPathBase<BpRiskPromiseBraodcast> {

    private static final long serialVersionUID = 628064389L;

    public static final QBpRiskPromiseBraodcast bpRiskPromiseBraodcast = new QBpRiskPromiseBraodcast("bpRiskPromiseBraodcast");

    public final StringPath ceo = createString("ceo");

    public final StringPath code = createString("code");

    public final StringPath content = createString("content");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath date = createString("date");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> orgId = createNumber("orgId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpRiskPromiseBraodcast(String variable) {
        super(BpRiskPromiseBraodcast.class, forVariable(variable));
    }

    public QBpRiskPromiseBraodcast(Path<? extends BpRiskPromiseBraodcast> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpRiskPromiseBraodcast(PathMetadata metadata) {
        super(BpRiskPromiseBraodcast.class, metadata);
    }

}

