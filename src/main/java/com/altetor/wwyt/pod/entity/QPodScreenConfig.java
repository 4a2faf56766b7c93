/*
 * Exposes PodScreenConfig properties as typed Querydsl paths for filtering and ordering. The
 * static instance is the default root. Queries that relate one config to another through parentId
 * need a second instance with its own alias.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodScreenConfig is a Querydsl query type for PodScreenConfig
 */
public class QPodScreenConfig extends EntityPathBase<PodScreenConfig> {

    /**
     * Fixed serial version for the Serializable path hierarchy. Changing it breaks deserialisation
     * of instances serialised before the change.
     */
    private static final long serialVersionUID = -1312097820L;

    public static final QPodScreenConfig podScreenConfig = new QPodScreenConfig("podScreenConfig");

    public final NumberPath<Integer> displayIndex = createNumber("displayIndex", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath jobs = createString("jobs");

    /**
     * openAreaIds and jobs are single StringPaths despite their plural names, so membership tests
     * on them are string operations such as contains or like, not collection operations.
     */
    public final StringPath openAreaIds = createString("openAreaIds");

    public final StringPath orgCode = createString("orgCode");

    /**
     * page and displayIndex are Integer paths, suited to orderBy with asc() or desc().
     */
    public final NumberPath<Integer> page = createNumber("page", Integer.class);

    /**
     * A Long path. Matching it against another config's id needs a second instance, such as new
     * QPodScreenConfig("parent"), because the static root has a single alias.
     */
    public final NumberPath<Long> parentId = createNumber("parentId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath title = createString("title");

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    public QPodScreenConfig(String variable) {
        super(PodScreenConfig.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodScreenConfig(Path<? extends PodScreenConfig> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodScreenConfig(PathMetadata metadata) {
        super(PodScreenConfig.class, metadata);
    }

}
