package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.PathInits;


/**
 * QBpDeviceFacilityCollection is a Querydsl query type for BpDeviceFacilityCollection
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpDeviceFacilityCollection extends EntityPathBase<BpDeviceFacilityCollection> {

    private static final long serialVersionUID = -521295069L;

    public static final QBpDeviceFacilityCollection bpDeviceFacilityCollection = new QBpDeviceFacilityCollection("bpDeviceFacilityCollection");

    public final StringPath code = createString("code");

    public final StringPath coordinates = createString("coordinates");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> deviceId = createNumber("deviceId", Long.class);

    public final NumberPath<Long> deviceTypeId = createNumber("deviceTypeId", Long.class);

    public final StringPath deviceTypeName = createString("deviceTypeName");

    public final NumberPath<Long> districtId = createNumber("districtId", Long.class);

    public final StringPath districtName = createString("districtName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath keyEquipment = createString("keyEquipment");

    public final NumberPath<Long> majorHazardId = createNumber("majorHazardId", Long.class);

    public final SetPath<com.altetor.wwyt.mh.entity.MhMonitoringPoint, com.altetor.wwyt.mh.entity.QMhMonitoringPoint> mhMonitoringPoints = this.<com.altetor.wwyt.mh.entity.MhMonitoringPoint, com.altetor.wwyt.mh.entity.QMhMonitoringPoint>createSet("mhMonitoringPoints", com.altetor.wwyt.mh.entity.MhMonitoringPoint.class, com.altetor.wwyt.mh.entity.QMhMonitoringPoint.class, PathInits.DIRECT2);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath subType = createString("subType");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpDeviceFacilityCollection(String variable) {
        super(BpDeviceFacilityCollection.class, forVariable(variable));
    }

    public QBpDeviceFacilityCollection(Path<? extends BpDeviceFacilityCollection> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpDeviceFacilityCollection(PathMetadata metadata) {
        super(BpDeviceFacilityCollection.class, metadata);
    }

}

