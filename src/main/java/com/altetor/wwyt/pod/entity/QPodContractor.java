/*
 * Querydsl query type for PodContractor, with typed paths for its String, Long and Timestamp
 * properties plus a list path, userRefs, whose elements are QPodContractorUserRef paths. Scalar
 * fields feed predicates directly. Through userRefs a query can reach into the collection, for
 * example userRefs.any().userId.eq(id), or join to it. The constructors set the root variable or
 * parent metadata that every field resolves against.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodContractor is a Querydsl query type for PodContractor
 */
public class QPodContractor extends EntityPathBase<PodContractor> {

    /**
     * This is the Serializable form id. Changing it breaks deserialization of instances saved with
     * the previous value.
     */
    private static final long serialVersionUID = -2060928245L;

    public static final QPodContractor podContractor = new QPodContractor("podContractor");

    public final StringPath buildId = createString("buildId");

    public final StringPath category = createString("category");

    public final StringPath certificateDetail = createString("certificateDetail");

    /**
     * certificateStartDate and certificateExpireDate are Timestamp paths, so a validity window can
     * be written with before, after or between.
     */
    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> certificateExpireDate = createDateTime("certificateExpireDate", java.sql.Timestamp.class);

    public final StringPath certificateName = createString("certificateName");

    public final StringPath certificatePath = createString("certificatePath");

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> certificateStartDate = createDateTime("certificateStartDate", java.sql.Timestamp.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    /**
     * deleteFlag is a String path in this type, so comparisons need a String constant, not a
     * number.
     */
    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath nature = createString("nature");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final com.querydsl.core.types.dsl.DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * Collection path over PodContractorUserRef. The PathInits.DIRECT2 argument is passed on to
     * the element paths the list creates, and QPodContractorUserRef uses it to decide whether to
     * build its nested baseUser path.
     */
    public final ListPath<PodContractorUserRef, QPodContractorUserRef> userRefs = this.<PodContractorUserRef, QPodContractorUserRef>createList("userRefs", PodContractorUserRef.class, QPodContractorUserRef.class, PathInits.DIRECT2);

    public QPodContractor(String variable) {
        super(PodContractor.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodContractor(Path<? extends PodContractor> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodContractor(PathMetadata metadata) {
        super(PodContractor.class, metadata);
    }

}
