/*
 * Querydsl query type for RiskEvaluationMethodItem, with one typed path per persisted property for
 * type-safe predicates and orderings. It has no association paths, so its constructors pass
 * straight to EntityPathBase.
 */
package com.altetor.wwyt.risk.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRiskEvaluationMethodItem is a Querydsl query type for RiskEvaluationMethodItem
 */
public class QRiskEvaluationMethodItem extends EntityPathBase<RiskEvaluationMethodItem> {

    private static final long serialVersionUID = 82927838L;

    /**
     * Shared root alias named riskEvaluationMethodItem. A query that uses the entity twice needs a
     * second instance with another variable.
     */
    public static final QRiskEvaluationMethodItem riskEvaluationMethodItem = new QRiskEvaluationMethodItem("riskEvaluationMethodItem");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath description = createString("description");

    public final StringPath factor = createString("factor");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath method = createString("method");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    public final StringPath subFactorCode = createString("subFactorCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * Float path, so comparisons take float operands. For example, value.goe(3f) matches items
     * whose value is at least 3.
     */
    public final NumberPath<Float> value = createNumber("value", Float.class);

    /**
     * The variable string is the alias the root path uses in generated queries.
     */
    public QRiskEvaluationMethodItem(String variable) {
        super(RiskEvaluationMethodItem.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's type and metadata, so it denotes the same element.
     */
    public QRiskEvaluationMethodItem(Path<? extends RiskEvaluationMethodItem> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Builds the path from supplied metadata, as for a property path of another query type.
     */
    public QRiskEvaluationMethodItem(PathMetadata metadata) {
        super(RiskEvaluationMethodItem.class, metadata);
    }

}
