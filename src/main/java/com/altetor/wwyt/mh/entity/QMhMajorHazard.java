/*
 * Typed query paths for MhMajorHazard, the only type here with a collection path:
 * mhMajorHazardChemProductRels lets queries join or test the related QMhMajorHazardChemProductRel
 * rows. Its time columns createTime, startUseTime and updateTime are String paths rather than date
 * paths, so ordering and range filters on them compare text. Scalar paths cover code, level,
 * location, surroundings data and the Double rvalue.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMajorHazard is a Querydsl query type for MhMajorHazard
 */
public class QMhMajorHazard extends EntityPathBase<MhMajorHazard> {

    private static final long serialVersionUID = 71484517L;

    public static final QMhMajorHazard mhMajorHazard = new QMhMajorHazard("mhMajorHazard");

    public final StringPath antiThunderFacilityPeriodlyChecked = createString("antiThunderFacilityPeriodlyChecked");

    public final StringPath code = createString("code");

    /**
     * Text path, so createTime.gt("...") is a string comparison and gives chronological order only
     * when every stored value uses the same fixed-width format.
     */
    public final StringPath createTime = createString("createTime");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath level = createString("level");

    public final StringPath location = createString("location");

    /**
     * Set-valued path: join it with a QMhMajorHazardChemProductRel alias, or use any() for an
     * exists-style predicate such as any().stock.gt(0.0). Passing PathInits.DIRECT2 makes the
     * element path built for any() initialize its nested mhMajorHazardChemProduct, so
     * any().mhMajorHazardChemProduct.name can be used without a null check.
     */
    public final SetPath<MhMajorHazardChemProductRel, QMhMajorHazardChemProductRel> mhMajorHazardChemProductRels = this.<MhMajorHazardChemProductRel, QMhMajorHazardChemProductRel>createSet("mhMajorHazardChemProductRels", MhMajorHazardChemProductRel.class, QMhMajorHazardChemProductRel.class, PathInits.DIRECT2);

    public final NumberPath<Integer> minDistance = createNumber("minDistance", Integer.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> personCountArround = createNumber("personCountArround", Integer.class);

    public final NumberPath<Long> riskDistrictId = createNumber("riskDistrictId", Long.class);

    /**
     * Double path, allowing numeric predicates such as rvalue.goe(x) and ordering by rvalue.
     */
    public final NumberPath<Double> rvalue = createNumber("rvalue", Double.class);

    public final StringPath startUseTime = createString("startUseTime");

    public final StringPath surroundingContact = createString("surroundingContact");

    public final StringPath surroundingContactPhone = createString("surroundingContactPhone");

    public final StringPath surroundingName = createString("surroundingName");

    public final NumberPath<Integer> surroundingSafeDistance = createNumber("surroundingSafeDistance", Integer.class);

    public final StringPath surroundingType = createString("surroundingType");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final StringPath updateTime = createString("updateTime");

    public final StringPath writtenBy = createString("writtenBy");

    public QMhMajorHazard(String variable) {
        super(MhMajorHazard.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhMajorHazard(Path<? extends MhMajorHazard> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhMajorHazard(PathMetadata metadata) {
        super(MhMajorHazard.class, metadata);
    }

}
