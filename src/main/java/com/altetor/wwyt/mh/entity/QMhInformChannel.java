/*
 * Typed query paths for MhInformChannel, holding a channel's code, name, config and
 * channelParserClass as text, plus deleteFlag, org, tenant and audit columns. Link rows in
 * QMhAlarmRuleInformChannal refer to these rows through a Long channelId, so a join pairs that
 * channelId with id here.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhInformChannel is a Querydsl query type for MhInformChannel
 */
public class QMhInformChannel extends EntityPathBase<MhInformChannel> {

    private static final long serialVersionUID = 115437588L;

    public static final QMhInformChannel mhInformChannel = new QMhInformChannel("mhInformChannel");

    /**
     * Only a String path: queries can filter on or project the class name, but nothing here loads
     * or checks it.
     */
    public final StringPath channelParserClass = createString("channelParserClass");

    public final StringPath code = createString("code");

    /**
     * config is matched as one whole string, so filtering on a single setting inside it needs like
     * or contains rather than a typed comparison.
     */
    public final StringPath config = createString("config");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhInformChannel(String variable) {
        super(MhInformChannel.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhInformChannel(Path<? extends MhInformChannel> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhInformChannel(PathMetadata metadata) {
        super(MhInformChannel.class, metadata);
    }

}
