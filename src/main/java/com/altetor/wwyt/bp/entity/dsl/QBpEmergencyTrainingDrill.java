package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpEmergencyTrainingDrill;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBpEmergencyTrainingDrill is a Querydsl query type for BpEmergencyTrainingDrill
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBpEmergencyTrainingDrill extends EntityPathBase<BpEmergencyTrainingDrill> {

    private static final long serialVersionUID = 1172093212L;

    public static final QBpEmergencyTrainingDrill bpEmergencyTrainingDrill = new QBpEmergencyTrainingDrill("bpEmergencyTrainingDrill");

    public final StringPath actualDrillPart = createString("actualDrillPart");

    public final StringPath attachmentId = createString("attachmentId");

    public final StringPath code = createString("code");

    public final StringPath commander = createString("commander");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> departId = createNumber("departId", Long.class);

    public final StringPath drillAddress = createString("drillAddress");

    public final StringPath drillProcessDesc = createString("drillProcessDesc");

    public final DateTimePath<java.util.Date> drillTimeEnd = createDateTime("drillTimeEnd", java.util.Date.class);

    public final DateTimePath<java.util.Date> drillTimeStart = createDateTime("drillTimeStart", java.util.Date.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath issuesDesc = createString("issuesDesc");

    public final StringPath mendMeasure = createString("mendMeasure");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath partakeDetail = createString("partakeDetail");

    public final NumberPath<Long> planId = createNumber("planId", Long.class);

    public final StringPath planUpdateContent = createString("planUpdateContent");

    public final StringPath preparationTrainCase = createString("preparationTrainCase");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpEmergencyTrainingDrill(String variable) {
        super(BpEmergencyTrainingDrill.class, forVariable(variable));
    }

    public QBpEmergencyTrainingDrill(Path<? extends BpEmergencyTrainingDrill> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpEmergencyTrainingDrill(PathMetadata metadata) {
        super(BpEmergencyTrainingDrill.class, metadata);
    }

}

