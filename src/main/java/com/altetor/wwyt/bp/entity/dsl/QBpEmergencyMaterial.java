package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpEmergencyMaterial;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpEmergencyMaterial is a Querydsl query type for BpEmergencyMaterial
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpEmergencyMaterial extends EntityPathBase<BpEmergencyMaterial> {

    private static final long serialVersionUID = 913933004L;

    public static final QBpEmergencyMaterial bpEmergencyMaterial = new QBpEmergencyMaterial("bpEmergencyMaterial");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final DateTimePath<java.util.Date> expireTime = createDateTime("expireTime", java.util.Date.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath isRecyclable = createString("isRecyclable");

    public final StringPath manufacturer = createString("manufacturer");

    public final DateTimePath<java.util.Date> manufactureTime = createDateTime("manufactureTime", java.util.Date.class);

    public final StringPath materialModel = createString("materialModel");

    public final NumberPath<Integer> materialNumber = createNumber("materialNumber", Integer.class);

    public final NumberPath<Long> materialTypeId = createNumber("materialTypeId", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final DateTimePath<java.util.Date> payTime = createDateTime("payTime", java.util.Date.class);

    public final StringPath purpose = createString("purpose");

    public final StringPath remark = createString("remark");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> storageLocationId = createNumber("storageLocationId", Long.class);

    public final StringPath subordinateUnits = createString("subordinateUnits");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final DateTimePath<java.util.Date> useTime = createDateTime("useTime", java.util.Date.class);

    public QBpEmergencyMaterial(String variable) {
        super(BpEmergencyMaterial.class, forVariable(variable));
    }

    public QBpEmergencyMaterial(Path<? extends BpEmergencyMaterial> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpEmergencyMaterial(PathMetadata metadata) {
        super(BpEmergencyMaterial.class, metadata);
    }

}

