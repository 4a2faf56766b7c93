/*
 * Supplies QueryDSL paths for BpContractorActivitiesScope, letting queries filter and join on its
 * identifiers, audit columns and tenant fields through typed expressions. All paths hang off the
 * alias passed to the constructor, so two instances with different variables can be used side by
 * side in one query.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

public class QBpContractorActivitiesScope extends EntityPathBase<BpContractorActivitiesScope> {

    private static final long serialVersionUID = 1007834118L;

    public static final QBpContractorActivitiesScope bpContractorActivitiesScope = new QBpContractorActivitiesScope("bpContractorActivitiesScope");

    /**
     * companyId and podAreaId are plain numeric paths rather than entity paths, so reaching other
     * tables goes through explicit conditions that compare ids, not through path navigation.
     */
    public final NumberPath<Long> companyId = createNumber("companyId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> podAreaId = createNumber("podAreaId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpContractorActivitiesScope(String variable) {
        super(BpContractorActivitiesScope.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpContractorActivitiesScope(Path<? extends BpContractorActivitiesScope> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used when this path is a child of another expression, such as a join target, whose metadata
     * is passed in.
     */
    public QBpContractorActivitiesScope(PathMetadata metadata) {
        super(BpContractorActivitiesScope.class, metadata);
    }

}
