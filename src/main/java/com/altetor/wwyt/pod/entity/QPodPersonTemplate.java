/*
 * Offers typed Querydsl paths over PodPersonTemplate properties. Callers combine them into
 * predicates, such as name.like(...) or type.eq(...), and pass those to a query.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodPersonTemplate is a Querydsl query type for PodPersonTemplate
 */
public class QPodPersonTemplate extends EntityPathBase<PodPersonTemplate> {

    private static final long serialVersionUID = 630195333L;

    public static final QPodPersonTemplate podPersonTemplate = new QPodPersonTemplate("podPersonTemplate");

    public final StringPath deleteFlag = createString("deleteFlag");

    /**
     * A BooleanPath, so filters use isTrue(), isFalse() or eq(Boolean). Under SQL comparison
     * rules, a row whose value is null matches none of these.
     */
    public final BooleanPath effectJob = createBoolean("effectJob");

    public final BooleanPath effectUser = createBoolean("effectUser");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * A plain string path, on which Querydsl offers string operations such as contains and like.
     */
    public final StringPath template = createString("template");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * A NumberPath<Integer>, so type is compared with Integer values, not strings.
     */
    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    public QPodPersonTemplate(String variable) {
        super(PodPersonTemplate.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodPersonTemplate(Path<? extends PodPersonTemplate> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodPersonTemplate(PathMetadata metadata) {
        super(PodPersonTemplate.class, metadata);
    }

}
