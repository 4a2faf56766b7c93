/*
 * Exposes MhInformChannel as typed Querydsl paths for building filters, sorts and projections over
 * its columns. All fields derive from the alias passed to the constructor. With no association
 * paths, each constructor hands type and metadata straight to EntityPathBase.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhInformChannel;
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

    /**
     * Default alias mhInformChannel; build another instance with a different variable when the
     * entity appears twice in one query.
     */
    public static final QMhInformChannel mhInformChannel = new QMhInformChannel("mhInformChannel");

    public final StringPath channelParserClass = createString("channelParserClass");

    /**
     * config and channelParserClass are plain string paths, so queries compare or match them as
     * stored text.
     */
    public final StringPath config = createString("config");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath code = createString("code");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    /**
     * Root path aliased by the given variable.
     */
    public QMhInformChannel(String variable) {
        super(MhInformChannel.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Typed copy of an existing path of this entity, keeping its type and metadata.
     */
    public QMhInformChannel(Path<? extends MhInformChannel> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Path from prepared metadata, such as a property of a parent path.
     */
    public QMhInformChannel(PathMetadata metadata) {
        super(MhInformChannel.class, metadata);
    }

}
