/*
 * Exposes the properties of BpProductionFacility as typed Querydsl paths for building predicates,
 * projections and orderings. Each field is created from this instance's metadata, so every path
 * carries the alias of whichever root it was built under; the static instance uses the alias
 * bpProductionFacility. Related records are held as plain id numbers such as craftId, departId and
 * majorHazardId, so linking them takes explicit join conditions rather than path navigation.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpProductionFacility is a Querydsl query type for BpProductionFacility
 */
public class QBpProductionFacility extends EntityPathBase<BpProductionFacility> {

    private static final long serialVersionUID = 1974167592L;

    public static final QBpProductionFacility bpProductionFacility = new QBpProductionFacility("bpProductionFacility");

    public final StringPath code = createString("code");

    public final NumberPath<Long> craftId = createNumber("craftId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * createTime and updateTime are typed as LocalDateTime, so values passed to before, after or
     * between must be LocalDateTime, whereas the regulation document types in this package use
     * java.util.Date.
     */
    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    /**
     * deleteFlag is a string path, so excluding deleted rows means comparing it against a string
     * value with eq or ne.
     */
    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> departId = createNumber("departId", Long.class);

    public final StringPath equipmentModel = createString("equipmentModel");

    public final StringPath functions = createString("functions");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath keyEquipment = createString("keyEquipment");

    public final StringPath location = createString("location");

    public final NumberPath<Long> majorHazardId = createNumber("majorHazardId", Long.class);

    public final StringPath majorHazardUnit = createString("majorHazardUnit");

    public final StringPath majorHazardUnitCode = createString("majorHazardUnitCode");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath productionAbility = createString("productionAbility");

    /**
     * state is an Integer path while type is a Long path, so literals given to eq or in must match
     * those boxed types.
     */
    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final StringPath technicalCondition = createString("technicalCondition");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> type = createNumber("type", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QBpProductionFacility(String variable) {
        super(BpProductionFacility.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpProductionFacility(Path<? extends BpProductionFacility> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpProductionFacility(PathMetadata metadata) {
        super(BpProductionFacility.class, metadata);
    }

}
