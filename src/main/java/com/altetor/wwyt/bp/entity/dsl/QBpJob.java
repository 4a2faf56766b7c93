/*
 * Exposes the properties of the BpJob entity as typed Querydsl paths for building queries over job
 * records. Each field is a child of this path, named after the entity property it stands for, and
 * the constructors differ only in how the root or parent metadata is supplied.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpJob;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpJob is a Querydsl query type for BpJob
 */
public class QBpJob extends EntityPathBase<BpJob> {

    private static final long serialVersionUID = 1280314257L;

    /**
     * Default root path with alias "bpJob", reused by any query that does not create its own
     * instance.
     */
    public static final QBpJob bpJob = new QBpJob("bpJob");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * Integer path, so bpJob.staffCount.gt(10) yields a predicate matching jobs whose staffCount
     * exceeds 10.
     */
    public final NumberPath<Integer> staffCount = createNumber("staffCount", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpJob(String variable) {
        super(BpJob.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpJob(Path<? extends BpJob> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Takes ready-made metadata, for example metadata naming a parent path and property when this
     * type is reached from another path.
     */
    public QBpJob(PathMetadata metadata) {
        super(BpJob.class, metadata);
    }

}
