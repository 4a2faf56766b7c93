/*
 * Maps BpSystemVideo's columns to typed Querydsl paths so queries can filter and sort on them. No
 * association paths exist here. The constructors hand type and metadata straight to
 * EntityPathBase, and each field is a child path of this entity.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpSystemVideo is a Querydsl query type for BpSystemVideo
 */
public class QBpSystemVideo extends EntityPathBase<BpSystemVideo> {

    private static final long serialVersionUID = 924259168L;

    /**
     * Default alias bpSystemVideo; build another instance to use the entity twice in one query.
     */
    public static final QBpSystemVideo bpSystemVideo = new QBpSystemVideo("bpSystemVideo");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath dateFormat = createString("dateFormat");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> evaluationId = createNumber("evaluationId", Long.class);

    public final StringPath historySite = createString("historySite");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * ip and thePort are string paths, so the port compares as text: "80" sorts after "443".
     */
    public final StringPath ip = createString("ip");

    public final StringPath location = createString("location");

    public final StringPath name = createString("name");

    public final StringPath realTimeSite = createString("realTimeSite");

    /**
     * regionId and evaluationId are plain Long columns rather than associations, so no join path
     * leads from here to other entities.
     */
    public final NumberPath<Long> regionId = createNumber("regionId", Long.class);

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final StringPath thePort = createString("thePort");

    public final StringPath timeFormat = createString("timeFormat");

    /**
     * type and videoBrand are Long paths, not strings, so filters on them pass numbers.
     */
    public final NumberPath<Long> type = createNumber("type", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public final NumberPath<Long> videoBrand = createNumber("videoBrand", Long.class);

    public QBpSystemVideo(String variable) {
        super(BpSystemVideo.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpSystemVideo(Path<? extends BpSystemVideo> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Builds on bare metadata with the type fixed to BpSystemVideo.
     */
    public QBpSystemVideo(PathMetadata metadata) {
        super(BpSystemVideo.class, metadata);
    }

}
