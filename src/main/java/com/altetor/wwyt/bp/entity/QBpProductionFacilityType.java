/*
 * Gives typed Querydsl paths for BpProductionFacilityType, all built from one root alias per
 * instance, with bpProductionFacilityType as the shared default. The paths carry only metadata and
 * no row values, so the static instance can be reused across queries.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpProductionFacilityType is a Querydsl query type for BpProductionFacilityType
 */
public class QBpProductionFacilityType extends EntityPathBase<BpProductionFacilityType> {

    private static final long serialVersionUID = 1678972802L;

    public static final QBpProductionFacilityType bpProductionFacilityType = new QBpProductionFacilityType("bpProductionFacilityType");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * number is an Integer path, so orderBy(number.asc()) sorts numerically: 2 comes before 10.
     */
    public final NumberPath<Integer> number = createNumber("number", Integer.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QBpProductionFacilityType(String variable) {
        super(BpProductionFacilityType.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpProductionFacilityType(Path<? extends BpProductionFacilityType> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpProductionFacilityType(PathMetadata metadata) {
        super(BpProductionFacilityType.class, metadata);
    }

}
