/*
 * Exposes MhMajorHazard as typed Querydsl paths and adds a collection path to its
 * MhMajorHazardChemProductRel rows, letting a query reach from a hazard to its related chemical
 * products. Scalar fields share the alias given to the constructor. The set path carries
 * PathInits.DIRECT2, which lets element paths taken from it reach the nested chem product path.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMajorHazardChemProductRel;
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

    /**
     * Default alias mhMajorHazard; a second alias in one query needs a new instance with another
     * variable.
     */
    public static final QMhMajorHazard mhMajorHazard = new QMhMajorHazard("mhMajorHazard");

    public final StringPath antiThunderFacilityPeriodlyChecked = createString("antiThunderFacilityPeriodlyChecked");

    public final StringPath code = createString("code");

    /**
     * Held as a string path, so range filters and ordering compare characters, which match time
     * order only if every stored value uses the same fixed-width format.
     */
    public final StringPath createTime = createString("createTime");

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath level = createString("level");

    public final StringPath location = createString("location");

    /**
     * Calling any() on this set yields a QMhMajorHazardChemProductRel element path built with
     * DIRECT2, so its mhMajorHazardChemProduct child is non-null and can be filtered on directly.
     */
    public final SetPath<MhMajorHazardChemProductRel, QMhMajorHazardChemProductRel> mhMajorHazardChemProductRels = this.<MhMajorHazardChemProductRel, QMhMajorHazardChemProductRel>createSet("mhMajorHazardChemProductRels", MhMajorHazardChemProductRel.class, QMhMajorHazardChemProductRel.class, PathInits.DIRECT2);

    public final NumberPath<Integer> minDistance = createNumber("minDistance", Integer.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> personCountArround = createNumber("personCountArround", Integer.class);

    public final NumberPath<Double> rvalue = createNumber("rvalue", Double.class);

    public final StringPath surroundingContact = createString("surroundingContact");

    public final StringPath surroundingContactPhone = createString("surroundingContactPhone");

    public final StringPath surroundingName = createString("surroundingName");

    public final NumberPath<Integer> surroundingSafeDistance = createNumber("surroundingSafeDistance", Integer.class);

    public final StringPath surroundingType = createString("surroundingType");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    /**
     * Also a string path, so the same text-ordering caveat as createTime applies.
     */
    public final StringPath updateTime = createString("updateTime");

    public final StringPath writtenBy = createString("writtenBy");

    /**
     * Root path aliased by the given variable.
     */
    public QMhMajorHazard(String variable) {
        super(MhMajorHazard.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Typed copy of an existing path of this entity, keeping its type and metadata.
     */
    public QMhMajorHazard(Path<? extends MhMajorHazard> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Path from prepared metadata, such as a property of a parent path.
     */
    public QMhMajorHazard(PathMetadata metadata) {
        super(MhMajorHazard.class, metadata);
    }

}
