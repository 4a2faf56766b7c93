/*
 * Querydsl query type for PodEmergencyEvacuationArea, exposing Long, Integer and String paths
 * bound to the variable or parent metadata passed to the constructors. Queries filter with these
 * paths directly. References such as areaId and emergencyId are plain Long values, not nested
 * entity paths, so relating rows to other types takes explicit join conditions.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodEmergencyEvacuationArea is a Querydsl query type for PodEmergencyEvacuationArea
 */
public class QPodEmergencyEvacuationArea extends EntityPathBase<PodEmergencyEvacuationArea> {

    private static final long serialVersionUID = 1798606907L;

    public static final QPodEmergencyEvacuationArea podEmergencyEvacuationArea = new QPodEmergencyEvacuationArea("podEmergencyEvacuationArea");

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final StringPath buildId = createString("buildId");

    /**
     * deleted is an Integer path in this type, unlike the String deleteFlag of QPodCamera or
     * QPodContractor, so filters compare it with Integer constants.
     */
    public final NumberPath<Integer> deleted = createNumber("deleted", Integer.class);

    public final NumberPath<Long> emergencyId = createNumber("emergencyId", Long.class);

    public final NumberPath<Integer> emergencyType = createNumber("emergencyType", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QPodEmergencyEvacuationArea(String variable) {
        super(PodEmergencyEvacuationArea.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses another path's runtime type and metadata, so the new instance refers to the same
     * expression under this query type.
     */
    public QPodEmergencyEvacuationArea(Path<? extends PodEmergencyEvacuationArea> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodEmergencyEvacuationArea(PathMetadata metadata) {
        super(PodEmergencyEvacuationArea.class, metadata);
    }

}
