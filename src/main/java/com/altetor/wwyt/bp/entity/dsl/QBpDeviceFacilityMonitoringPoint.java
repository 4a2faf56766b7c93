package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpDeviceFacilityMonitoringPoint;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpDeviceFacilityMonitoringPoint is a Querydsl query type for BpDeviceFacilityMonitoringPoint
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpDeviceFacilityMonitoringPoint extends EntityPathBase<BpDeviceFacilityMonitoringPoint> {

    private static final long serialVersionUID = -1003209533L;

    public static final QBpDeviceFacilityMonitoringPoint bpDeviceFacilityMonitoringPoint = new QBpDeviceFacilityMonitoringPoint("bpDeviceFacilityMonitoringPoint");

    public final NumberPath<Long> deviceId = createNumber("deviceId", Long.class);

    public final NumberPath<Long> monitoringPointId = createNumber("monitoringPointId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QBpDeviceFacilityMonitoringPoint(String variable) {
        super(BpDeviceFacilityMonitoringPoint.class, forVariable(variable));
    }

    public QBpDeviceFacilityMonitoringPoint(Path<? extends BpDeviceFacilityMonitoringPoint> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpDeviceFacilityMonitoringPoint(PathMetadata metadata) {
        super(BpDeviceFacilityMonitoringPoint.class, metadata);
    }

}

