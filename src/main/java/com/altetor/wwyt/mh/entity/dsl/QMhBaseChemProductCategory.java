/*
 * Exposes the MhBaseChemProductCategory entity as typed Querydsl paths, so queries filter, sort
 * and project its columns through checked expressions instead of property-name strings. Every
 * field is a child of the variable given to the constructor and shares that alias in a query.
 * There are no association paths here, so each constructor passes type and metadata straight to
 * EntityPathBase.
 */
package com.altetor.wwyt.mh.entity.dsl;

import com.altetor.wwyt.mh.entity.MhBaseChemProductCategory;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhBaseChemProductCategory is a Querydsl query type for MhBaseChemProductCategory
 */
public class QMhBaseChemProductCategory extends EntityPathBase<MhBaseChemProductCategory> {

    private static final long serialVersionUID = -212977879L;

    /**
     * Default alias mhBaseChemProductCategory; a second alias in one query, as in a self-join,
     * needs a new instance with another variable.
     */
    public static final QMhBaseChemProductCategory mhBaseChemProductCategory = new QMhBaseChemProductCategory("mhBaseChemProductCategory");

    public final StringPath cas = createString("cas");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final NumberPath<Double> criticalValue = createNumber("criticalValue", Double.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath substanceStatus = createString("substanceStatus");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final StringPath unit = createString("unit");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    /**
     * Root path aliased by the given variable.
     */
    public QMhBaseChemProductCategory(String variable) {
        super(MhBaseChemProductCategory.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Typed copy of any path of this entity, keeping that path's type and metadata.
     */
    public QMhBaseChemProductCategory(Path<? extends MhBaseChemProductCategory> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Path built from prepared metadata, such as a property of a parent path.
     */
    public QMhBaseChemProductCategory(PathMetadata metadata) {
        super(MhBaseChemProductCategory.class, metadata);
    }

}
