package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpEmergencyMaterialType;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpEmergencyMaterialType is a Querydsl query type for BpEmergencyMaterialType
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpEmergencyMaterialType extends EntityPathBase<BpEmergencyMaterialType> {

    private static final long serialVersionUID = -2058665946L;

    public static final QBpEmergencyMaterialType bpEmergencyMaterialType = new QBpEmergencyMaterialType("bpEmergencyMaterialType");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> materialCount = createNumber("materialCount", Integer.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpEmergencyMaterialType(String variable) {
        super(BpEmergencyMaterialType.class, forVariable(variable));
    }

    public QBpEmergencyMaterialType(Path<? extends BpEmergencyMaterialType> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpEmergencyMaterialType(PathMetadata metadata) {
        super(BpEmergencyMaterialType.class, metadata);
    }

}

