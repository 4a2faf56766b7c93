/*
 * Querydsl query type for PodContractorArea, with typed paths for its scalar properties and a list
 * path, podContractorAreaRefs, over QPodContractorAreaRef elements. Queries combine the scalar
 * paths into predicates and use the list path, with any() or a join, to test the linked ref rows.
 * All of these resolve against the variable or metadata passed to the constructor.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodContractorArea is a Querydsl query type for PodContractorArea
 */
public class QPodContractorArea extends EntityPathBase<PodContractorArea> {

    private static final long serialVersionUID = -49446344L;

    /**
     * Shared default alias podContractorArea. Create another instance with a different variable
     * for a second reference to this type in one query.
     */
    public static final QPodContractorArea podContractorArea = new QPodContractorArea("podContractorArea");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * QPodContractorAreaRef has no constructor that takes PathInits and no entity-valued fields,
     * so the DIRECT2 setting has nothing nested to initialize in its elements.
     */
    public final ListPath<PodContractorAreaRef, QPodContractorAreaRef> podContractorAreaRefs = this.<PodContractorAreaRef, QPodContractorAreaRef>createList("podContractorAreaRefs", PodContractorAreaRef.class, QPodContractorAreaRef.class, PathInits.DIRECT2);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * workloadCheck is an Integer path, so comparisons and ordering work on Integer values.
     */
    public final NumberPath<Integer> workloadCheck = createNumber("workloadCheck", Integer.class);

    public QPodContractorArea(String variable) {
        super(PodContractorArea.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodContractorArea(Path<? extends PodContractorArea> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodContractorArea(PathMetadata metadata) {
        super(PodContractorArea.class, metadata);
    }

}
