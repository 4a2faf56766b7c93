/*
 * Querydsl query type for RiskEvaluationMethodResultItem, exposing scalar column paths only. It
 * has no relation paths, so its constructors pass straight to EntityPathBase with no PathInits
 * step.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskEvaluationMethodResultItem;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

public class QRiskEvaluationMethodResultItem extends EntityPathBase<RiskEvaluationMethodResultItem> {

    private static final long serialVersionUID = -50953637L;

    /**
     * Shared root path named riskEvaluationMethodResultItem for queries that need only one alias.
     */
    public static final QRiskEvaluationMethodResultItem riskEvaluationMethodResultItem = new QRiskEvaluationMethodResultItem("riskEvaluationMethodResultItem");

    /**
     * Each create call's name must match the entity attribute name exactly, because queries refer
     * to the property by that string.
     */
    public final StringPath controlLevel = createString("controlLevel");

    public final StringPath controlMethod = createString("controlMethod");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath levelKey = createString("levelKey");

    /**
     * Float paths; a range test on a value v can be written as
     * minValue.loe(v).and(maxValue.goe(v)), with Float arguments.
     */
    public final NumberPath<Float> maxValue = createNumber("maxValue", Float.class);

    public final StringPath method = createString("method");

    public final NumberPath<Float> minValue = createNumber("minValue", Float.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * The spelling riskLevalCode must match the entity attribute exactly, or queries using this
     * path fail to resolve the property.
     */
    public final StringPath riskLevalCode = createString("riskLevalCode");

    public final StringPath riskLevelInStandard = createString("riskLevelInStandard");

    public final StringPath riskLevelName = createString("riskLevelName");

    /**
     * Integer path next to the string level fields, so numeric level comparisons go through this
     * path.
     */
    public final NumberPath<Integer> riskLevelNumber = createNumber("riskLevelNumber", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskEvaluationMethodResultItem(String variable) {
        super(RiskEvaluationMethodResultItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskEvaluationMethodResultItem(Path<? extends RiskEvaluationMethodResultItem> path) {
        // Keeps the given path's type and metadata, so subtype paths keep their own type.
        super(path.getType(), path.getMetadata());
    }

    public QRiskEvaluationMethodResultItem(PathMetadata metadata) {
        // Fixes the type to RiskEvaluationMethodResultItem for metadata made elsewhere.
        super(RiskEvaluationMethodResultItem.class, metadata);
    }

}
