/*
 * Typed query paths for MhBaseChemProductCategory, covering identification (cas, name, type), a
 * Double criticalValue with its unit, substanceStatus, and audit columns for creation and update.
 * Numeric paths accept arithmetic and range predicates such as criticalValue.gt(x), while the
 * String paths support like and equality. The audit times are LocalDateTime paths, so comparisons
 * on them take LocalDateTime arguments.
 */
package com.altetor.wwyt.mh.entity;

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

    public static final QMhBaseChemProductCategory mhBaseChemProductCategory = new QMhBaseChemProductCategory("mhBaseChemProductCategory");

    public final StringPath cas = createString("cas");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    /**
     * Double-typed, so avg and sum over it yield Double expressions, and a projected row returns
     * this column as a Double.
     */
    public final NumberPath<Double> criticalValue = createNumber("criticalValue", Double.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath substanceStatus = createString("substanceStatus");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    /**
     * unit is a separate String path, so a query comparing criticalValue across rows does not
     * account for the unit unless it also filters on unit.
     */
    public final StringPath unit = createString("unit");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QMhBaseChemProductCategory(String variable) {
        super(MhBaseChemProductCategory.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhBaseChemProductCategory(Path<? extends MhBaseChemProductCategory> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhBaseChemProductCategory(PathMetadata metadata) {
        super(MhBaseChemProductCategory.class, metadata);
    }

}
