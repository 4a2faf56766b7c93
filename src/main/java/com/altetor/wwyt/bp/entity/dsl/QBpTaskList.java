/*
 * Maps BpTaskList's columns to typed Querydsl paths for building queries over task entries. It
 * holds no association paths, so construction passes directly to EntityPathBase. The source is a
 * fresh alias, an existing path's type and metadata, or bare metadata.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpTaskList;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpTaskList is a Querydsl query type for BpTaskList
 */
public class QBpTaskList extends EntityPathBase<BpTaskList> {

    private static final long serialVersionUID = -273914769L;

    /**
     * Default root alias bpTaskList; create another instance for a second alias.
     */
    public static final QBpTaskList bpTaskList = new QBpTaskList("bpTaskList");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    /**
     * dataId and module are plain columns, so any link to another record is by value, not a
     * navigable path.
     */
    public final NumberPath<Long> dataId = createNumber("dataId", Long.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath detail = createString("detail");

    /**
     * filterSql is mapped as an ordinary string property; a condition on this path compares the
     * stored text and does not run it.
     */
    public final StringPath filterSql = createString("filterSql");

    public final StringPath handleRemark = createString("handleRemark");

    public final DateTimePath<java.util.Date> handleTime = createDateTime("handleTime", java.util.Date.class);

    public final NumberPath<Long> handleUserId = createNumber("handleUserId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath module = createString("module");

    public final StringPath orgCode = createString("orgCode");

    /**
     * state is an Integer path and userId a Long path, so filters on them take numbers.
     */
    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    public QBpTaskList(String variable) {
        super(BpTaskList.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpTaskList(Path<? extends BpTaskList> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpTaskList(PathMetadata metadata) {
        super(BpTaskList.class, metadata);
    }

}
