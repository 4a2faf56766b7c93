/*
 * Exposes the properties of BpMainMaterial as typed Querydsl paths, so queries can filter
 * materials by chemical data, hazard flags, storage, cost and linked ids. Related records appear
 * only as Long id paths such as chemId, majorHazardId and storePlaceId, so joins to them need
 * explicit conditions. Fields are created after the superclass constructor has stored the
 * metadata, and all of them use the instance's alias.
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
 * QBpMainMaterial is a Querydsl query type for BpMainMaterial
 */
public class QBpMainMaterial extends EntityPathBase<BpMainMaterial> {

    private static final long serialVersionUID = 2127570092L;

    /**
     * Default instance with alias "bpMainMaterial". A self-join needs another instance with its
     * own variable.
     */
    public static final QBpMainMaterial bpMainMaterial = new QBpMainMaterial("bpMainMaterial");

    public final StringPath chemCas = createString("chemCas");

    public final StringPath chemCategory = createString("chemCategory");

    public final StringPath chemDangerType = createString("chemDangerType");

    /**
     * chemId, and the chemName and chemCas text paths, are separate columns. A filter on the id
     * does not also check the name or CAS text.
     */
    public final NumberPath<Long> chemId = createNumber("chemId", Long.class);

    public final StringPath chemName = createString("chemName");

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath emergencyMethod = createString("emergencyMethod");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * These is-flags are StringPath, so they are matched with eq on text values, not with boolean
     * predicates.
     */
    public final StringPath isDangerousChem = createString("isDangerousChem");

    public final StringPath isDangerousStorePlace = createString("isDangerousStorePlace");

    public final StringPath isEasyExplode = createString("isEasyExplode");

    public final StringPath isEasyMakeDrug = createString("isEasyMakeDrug");

    public final StringPath isMainRegulatoryHch = createString("isMainRegulatoryHch");

    public final StringPath isMainRegulatoryHchTech = createString("isMainRegulatoryHchTech");

    public final StringPath isToxicChem = createString("isToxicChem");

    public final StringPath mainRegulatoryTech = createString("mainRegulatoryTech");

    public final NumberPath<Long> majorHazardId = createNumber("majorHazardId", Long.class);

    /**
     * majorHazardRiskLevel is an Integer path, so ordering by it sorts numerically. Text paths
     * such as type sort lexically instead.
     */
    public final NumberPath<Integer> majorHazardRiskLevel = createNumber("majorHazardRiskLevel", Integer.class);

    public final NumberPath<Long> manufatureTechId = createNumber("manufatureTechId", Long.class);

    /**
     * The path holds only the number, and the unit lives in maxStorageUnit. Comparing or summing
     * maxStorage across rows with different units mixes quantities unless the unit is also
     * filtered, for example maxStorageUnit.eq(u).
     */
    public final NumberPath<Float> maxStorage = createNumber("maxStorage", Float.class);

    public final StringPath maxStorageUnit = createString("maxStorageUnit");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath safetyMethod = createString("safetyMethod");

    public final NumberPath<Long> storePlaceId = createNumber("storePlaceId", Long.class);

    public final NumberPath<Long> sustanceFormId = createNumber("sustanceFormId", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * Same split as storage: yearlyCost is a bare Float, and yearlyCostUnit must be included when
     * comparing costs between rows.
     */
    public final NumberPath<Float> yearlyCost = createNumber("yearlyCost", Float.class);

    public final StringPath yearlyCostUnit = createString("yearlyCostUnit");

    /**
     * The variable becomes the alias used in the built query.
     */
    public QBpMainMaterial(String variable) {
        super(BpMainMaterial.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and alias from an existing path.
     */
    public QBpMainMaterial(Path<? extends BpMainMaterial> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Binds externally built metadata to the BpMainMaterial type.
     */
    public QBpMainMaterial(PathMetadata metadata) {
        super(BpMainMaterial.class, metadata);
    }

}
