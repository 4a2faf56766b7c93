/*
 * Querydsl path for RiskPointEvaluationJhaItem holding only scalar string, number and date-time
 * columns, with no association fields. Since nothing needs conditional building, it takes no
 * PathInits, and each constructor passes straight to EntityPathBase. Instances come from the
 * static root alias or from the elements of QRiskPointEvaluationJha's item set.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationJhaItem;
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
     * Root alias for queries that select items directly. A second, independent reference to items
     * within one query needs its own instance under a different variable name.
     */
    public static final QRiskPointEvaluationJhaItem riskPointEvaluationJhaItem = new QRiskPointEvaluationJhaItem("riskPointEvaluationJhaItem");

    /**
     * Each name passed to createString, createNumber or createDateTime must equal the entity
     * property name, because it becomes the path segment rendered into the query.
     */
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
     * danger, exposure and likehood are Float paths, so literals compared with them and arithmetic
     * on them use float values. The SCL item's likehood is an Integer path instead.
     */
    public final NumberPath<Float> danger = createNumber("danger", Float.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Float> exposure = createNumber("exposure", Float.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * jhaEvaluationId is a number column, not an association path, so linking it to an evaluation
     * takes an explicit id comparison.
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
        // A variable name makes this a root path, rendered under that name in queries.
        super(RiskPointEvaluationJhaItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskPointEvaluationJhaItem(Path<? extends RiskPointEvaluationJhaItem> path) {
        // Copies type and metadata from an existing path, keeping its place in any property chain.
        super(path.getType(), path.getMetadata());
    }

    public QRiskPointEvaluationJhaItem(PathMetadata metadata) {
        super(RiskPointEvaluationJhaItem.class, metadata);
    }

}
