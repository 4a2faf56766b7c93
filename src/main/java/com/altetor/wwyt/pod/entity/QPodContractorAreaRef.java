/*
 * Querydsl query type for PodContractorAreaRef, with Long paths for id, areaId, contractorAreaId
 * and tenentId and String paths for buildId and orgCode. Instances reached through
 * QPodContractorArea.podContractorAreaRefs resolve their fields under that list's metadata rather
 * than under a root variable.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodContractorAreaRef is a Querydsl query type for PodContractorAreaRef
 */
public class QPodContractorAreaRef extends EntityPathBase<PodContractorAreaRef> {

    private static final long serialVersionUID = 117830459L;

    public static final QPodContractorAreaRef podContractorAreaRef = new QPodContractorAreaRef("podContractorAreaRef");

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final StringPath buildId = createString("buildId");

    /**
     * contractorAreaId is a plain Long path. Relating rows to QPodContractorArea outside its list
     * path needs an explicit contractorAreaId.eq(QPodContractorArea.podContractorArea.id).
     */
    public final NumberPath<Long> contractorAreaId = createNumber("contractorAreaId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QPodContractorAreaRef(String variable) {
        super(PodContractorAreaRef.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodContractorAreaRef(Path<? extends PodContractorAreaRef> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodContractorAreaRef(PathMetadata metadata) {
        super(PodContractorAreaRef.class, metadata);
    }

}
