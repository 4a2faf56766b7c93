/*
 * Querydsl query type for RiskEvaluationMethodResultItem, exposing typed paths for each persisted
 * property. The float minValue and maxValue paths bound a numeric range alongside the string and
 * integer level fields. This lets a query pick the rows whose range holds a computed value. No
 * association paths exist, so the constructors pass straight to EntityPathBase.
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
 * QRiskEvaluationMethodResultItem is a Querydsl query type for RiskEvaluationMethodResultItem
 */
public class QRiskEvaluationMethodResultItem extends EntityPathBase<RiskEvaluationMethodResultItem> {

    private static final long serialVersionUID = -50953637L;

    /**
     * Shared root alias named riskEvaluationMethodResultItem. Another alias needs a new instance.
     */
    public static final QRiskEvaluationMethodResultItem riskEvaluationMethodResultItem = new QRiskEvaluationMethodResultItem("riskEvaluationMethodResultItem");

    public final StringPath controlLevel = createString("controlLevel");

    public final StringPath controlMethod = createString("controlMethod");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath levelKey = createString("levelKey");

    /**
     * Together with minValue, this allows a range test. For a value of 12,
     * minValue.loe(12f).and(maxValue.goe(12f)) matches rows whose minimum is at most 12 and whose
     * maximum is at least 12.
     */
    public final NumberPath<Float> maxValue = createNumber("maxValue", Float.class);

    public final StringPath method = createString("method");

    public final NumberPath<Float> minValue = createNumber("minValue", Float.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * The path string has to equal the entity property name exactly, since it is what the
     * generated query refers to.
     */
    public final StringPath riskLevalCode = createString("riskLevalCode");

    public final StringPath riskLevelInStandard = createString("riskLevelInStandard");

    public final StringPath riskLevelName = createString("riskLevelName");

    public final NumberPath<Integer> riskLevelNumber = createNumber("riskLevelNumber", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The constructors differ only in where type and metadata come from: a new variable, an
     * existing path, or supplied metadata.
     */
    public QRiskEvaluationMethodResultItem(String variable) {
        super(RiskEvaluationMethodResultItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskEvaluationMethodResultItem(Path<? extends RiskEvaluationMethodResultItem> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRiskEvaluationMethodResultItem(PathMetadata metadata) {
        super(RiskEvaluationMethodResultItem.class, metadata);
    }

}
