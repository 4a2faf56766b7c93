/*
 * Querydsl query type for PodAreaPersonCharge, with paths for the row, area and person ids, the
 * person's name, alarm type, org and tenentId.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodAreaPersonCharge is a Querydsl query type for PodAreaPersonCharge
 */
public class QPodAreaPersonCharge extends EntityPathBase<PodAreaPersonCharge> {

    private static final long serialVersionUID = -823844948L;

    public static final QPodAreaPersonCharge podAreaPersonCharge = new QPodAreaPersonCharge("podAreaPersonCharge");

    /**
     * alarmType is a String path here, as in the shield type, while QPodAreaAlarmEvent declares
     * alarmType as Integer, so matching values across them needs a conversion.
     */
    public final StringPath alarmType = createString("alarmType");

    public final NumberPath<Long> areaId = createNumber("areaId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * Long path, not a relation, so reaching other data by person means an explicit condition,
     * such as personId.eq(podAreaAlarmEvent.personId).
     */
    public final NumberPath<Long> personId = createNumber("personId", Long.class);

    public final StringPath personName = createString("personName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QPodAreaPersonCharge(String variable) {
        super(PodAreaPersonCharge.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaPersonCharge(Path<? extends PodAreaPersonCharge> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaPersonCharge(PathMetadata metadata) {
        super(PodAreaPersonCharge.class, metadata);
    }

}
