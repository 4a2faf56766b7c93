/*
 * Exposes the properties of BpManufacturingTech as typed Querydsl paths, so queries can filter
 * processes by name, reaction type, product text, flags and audit fields. Every field is created
 * after the superclass constructor has stored the metadata, so all of them refer to the same
 * alias.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBpManufacturingTech is a Querydsl query type for BpManufacturingTech
 */
public class QBpManufacturingTech extends EntityPathBase<BpManufacturingTech> {

    private static final long serialVersionUID = -1852737080L;

    /**
     * Default instance with alias "bpManufacturingTech". Queries that compare two processes need a
     * second instance with another variable.
     */
    public static final QBpManufacturingTech bpManufacturingTech = new QBpManufacturingTech("bpManufacturingTech");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    /**
     * Products and their forms are separate text paths. A filter on finalProduct does not
     * constrain finalProductForm, and the same holds for the interminate pair.
     */
    public final StringPath finalProduct = createString("finalProduct");

    public final StringPath finalProductForm = createString("finalProductForm");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath interminateProduct = createString("interminateProduct");

    public final StringPath interminateProductForm = createString("interminateProductForm");

    /**
     * This flag is a StringPath, so it is matched with eq on a text value.
     */
    public final StringPath isKeyMonitoringDangerTech = createString("isKeyMonitoringDangerTech");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath reactionType = createString("reactionType");

    /**
     * The literal must equal the entity property name as spelled there, or the query fails when it
     * runs.
     */
    public final StringPath safeControlBaseRequiment = createString("safeControlBaseRequiment");

    public final StringPath safetyValveUsageStat = createString("safetyValveUsageStat");

    public final StringPath techDangerFeature = createString("techDangerFeature");

    /**
     * techProgressPicture is a Long path, so it holds an id-like number. Filters compare it with
     * Long values, and the picture record itself needs an explicit join.
     */
    public final NumberPath<Long> techProgressPicture = createNumber("techProgressPicture", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The given variable becomes the alias in the built query.
     */
    public QBpManufacturingTech(String variable) {
        super(BpManufacturingTech.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and alias from an existing path.
     */
    public QBpManufacturingTech(Path<? extends BpManufacturingTech> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Binds externally built metadata to the BpManufacturingTech type.
     */
    public QBpManufacturingTech(PathMetadata metadata) {
        super(BpManufacturingTech.class, metadata);
    }

}
