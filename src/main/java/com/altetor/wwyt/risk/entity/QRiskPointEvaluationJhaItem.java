/*
 * Gives RiskPointEvaluationJhaItem typed Querydsl paths for each scalar property, for use in
 * predicates, orderings and projections. Items are usually reached as the element type of the set
 * in QRiskPointEvaluationJha. The class has no nested associations, so it keeps no PathInits and
 * each constructor hands its type and metadata straight to EntityPathBase.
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
 * QRiskPointEvaluationJhaItem is a Querydsl query type for RiskPointEvaluationJhaItem
 */
public class QRiskPointEvaluationJhaItem extends EntityPathBase<RiskPointEvaluationJhaItem> {

    private static final long serialVersionUID = 1639432056L;

    /**
     * Default root path named riskPointEvaluationJhaItem, for use when items are queried on their
     * own rather than through the set path.
     */
    public static final QRiskPointEvaluationJhaItem riskPointEvaluationJhaItem = new QRiskPointEvaluationJhaItem("riskPointEvaluationJhaItem");

    public final StringPath checkItem = createString("checkItem");

    public final StringPath consequence = createString("consequence");

    public final NumberPath<Integer> consequenceLevel = createNumber("consequenceLevel", Integer.class);

    public final StringPath controlMethodEmegency = createString("controlMethodEmegency");

    public final StringPath controlMethodManage = createString("controlMethodManage");

    public final StringPath controlMethodProtect = createString("controlMethodProtect");

    public final StringPath controlMethodTech = createString("controlMethodTech");

    public final StringPath controlMethodTrain = createString("controlMethodTrain");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    /**
     * danger, exposure and likehood are Float paths, so projecting them yields Float values, while
     * riskLevel and consequenceLevel yield Integer.
     */
    public final NumberPath<Float> danger = createNumber("danger", Float.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Float> exposure = createNumber("exposure", Float.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * jhaEvaluationId is a plain number path. Linking an item to its evaluation by hand takes a
     * condition such as jhaEvaluationId.eq(riskPointEvaluationJha.id).
     */
    public final NumberPath<Long> jhaEvaluationId = createNumber("jhaEvaluationId", Long.class);

    public final NumberPath<Float> likehood = createNumber("likehood", Float.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final StringPath riskSource = createString("riskSource");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPointEvaluationJhaItem(String variable) {
        super(RiskPointEvaluationJhaItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskPointEvaluationJhaItem(Path<? extends RiskPointEvaluationJhaItem> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRiskPointEvaluationJhaItem(PathMetadata metadata) {
        // Takes metadata that may belong to a parent path, as when this type stands for an element
        // of a set, instead of a root variable.
        super(RiskPointEvaluationJhaItem.class, metadata);
    }

}
