/*
 * Maps the properties of PodVehicleEntity to Querydsl paths rooted at the static podVehicleEntity
 * instance. vehicleBrandId and vehicleTypeId are Long paths, the same type as the id paths of
 * QPodVehicleBrandEntity and QPodVehicleTypeEntity. A query can therefore write
 * podVehicleEntity.vehicleTypeId.eq(podVehicleTypeEntity.id) as a join condition. String, Long,
 * Integer and Timestamp paths each take arguments of their own type.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodVehicleEntity is a Querydsl query type for PodVehicleEntity
 */
public class QPodVehicleEntity extends EntityPathBase<PodVehicleEntity> {

    private static final long serialVersionUID = 693822937L;

    public static final QPodVehicleEntity podVehicleEntity = new QPodVehicleEntity("podVehicleEntity");

    /**
     * areaIds is a single string path, so area matching goes through string operations such as
     * contains or like rather than numeric comparison.
     */
    public final StringPath areaIds = createString("areaIds");

    public final NumberPath<Long> attributionDepartmentId = createNumber("attributionDepartmentId", Long.class);

    public final StringPath beaconSn = createString("beaconSn");

    public final StringPath buildId = createString("buildId");

    public final StringPath carNumber = createString("carNumber");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath driverInformation = createString("driverInformation");

    public final StringPath driverSn = createString("driverSn");

    /**
     * getIntoTime is a Timestamp path alongside createTime and updateTime, and each takes
     * Timestamp arguments in range comparisons.
     */
    public final DateTimePath<java.sql.Timestamp> getIntoTime = createDateTime("getIntoTime", java.sql.Timestamp.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    public final NumberPath<Long> templateId = createNumber("templateId", Long.class);

    public final StringPath templateName = createString("templateName");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public final NumberPath<Long> vehicleBrandId = createNumber("vehicleBrandId", Long.class);

    /**
     * vehicleIdentity is an Integer path, while vehicleType is a string and vehicleTypeId a Long,
     * so each needs its own value type in predicates.
     */
    public final NumberPath<Integer> vehicleIdentity = createNumber("vehicleIdentity", Integer.class);

    public final StringPath vehicleInformation = createString("vehicleInformation");

    public final StringPath vehicleSn = createString("vehicleSn");

    public final StringPath vehicleType = createString("vehicleType");

    public final NumberPath<Long> vehicleTypeId = createNumber("vehicleTypeId", Long.class);

    public QPodVehicleEntity(String variable) {
        super(PodVehicleEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodVehicleEntity(Path<? extends PodVehicleEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodVehicleEntity(PathMetadata metadata) {
        super(PodVehicleEntity.class, metadata);
    }

}
