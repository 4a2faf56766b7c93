/*
 * Provides Querydsl paths for the three properties of PodVehicleIbeacon, id, speedIbeacon and
 * vehicleSn, rooted by default at the static podVehicleIbeacon instance.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodVehicleIbeacon is a Querydsl query type for PodVehicleIbeacon
 */
public class QPodVehicleIbeacon extends EntityPathBase<PodVehicleIbeacon> {

    private static final long serialVersionUID = -1068935497L;

    public static final QPodVehicleIbeacon podVehicleIbeacon = new QPodVehicleIbeacon("podVehicleIbeacon");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath speedIbeacon = createString("speedIbeacon");

    /**
     * vehicleSn is a string path, as is vehicleSn in QPodVehicleEntity and QPodVehicleAlarmEvent,
     * so queries can match these paths to one another with eq.
     */
    public final StringPath vehicleSn = createString("vehicleSn");

    public QPodVehicleIbeacon(String variable) {
        super(PodVehicleIbeacon.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses another path's type and metadata, keeping that path's alias.
     */
    public QPodVehicleIbeacon(Path<? extends PodVehicleIbeacon> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodVehicleIbeacon(PathMetadata metadata) {
        super(PodVehicleIbeacon.class, metadata);
    }

}
