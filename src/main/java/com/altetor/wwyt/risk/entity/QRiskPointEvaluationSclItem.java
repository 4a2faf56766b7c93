/*
 * Provides typed Querydsl paths for the scalar properties of RiskPointEvaluationSclItem, the
 * element type of the item set in QRiskPointEvaluationScl. The class has no nested associations,
 * so it keeps no PathInits, and each constructor passes its type and metadata directly to
 * EntityPathBase.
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
 * QRiskPointEvaluationSclItem is a Querydsl query type for RiskPointEvaluationSclItem
 */
public class QRiskPointEvaluationSclItem extends EntityPathBase<RiskPointEvaluationSclItem> {

    private static final long serialVersionUID = 904043569L;

    /**
     * Default root path named riskPointEvaluationSclItem. A second alias for the same entity needs
     * another instance made with the String constructor.
     */
    public static final QRiskPointEvaluationSclItem riskPointEvaluationSclItem = new QRiskPointEvaluationSclItem("riskPointEvaluationSclItem");

    public final StringPath checkItem = createString("checkItem");

    public final StringPath consequence = createString("consequence");

    public final StringPath controlMethodEmegency = createString("controlMethodEmegency");

    public final StringPath controlMethodManage = createString("controlMethodManage");

    public final StringPath controlMethodProtect = createString("controlMethodProtect");

    public final StringPath controlMethodTech = createString("controlMethodTech");

    public final StringPath controlMethodTrain = createString("controlMethodTrain");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Unlike in the Jha item, likehood, severity and riskValue here are Integer paths. Arithmetic
     * such as likehood.multiply(severity) therefore stays an Integer expression that can be
     * compared with riskValue.
     */
    public final NumberPath<Integer> likehood = createNumber("likehood", Integer.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final NumberPath<Integer> riskValue = createNumber("riskValue", Integer.class);

    /**
     * sclEvaluationId is a plain number path. An explicit condition such as
     * sclEvaluationId.eq(riskPointEvaluationScl.id) links an item to its evaluation.
     */
    public final NumberPath<Long> sclEvaluationId = createNumber("sclEvaluationId", Long.class);

    public final NumberPath<Integer> severity = createNumber("severity", Integer.class);

    public final StringPath standard = createString("standard");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPointEvaluationSclItem(String variable) {
        super(RiskPointEvaluationSclItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskPointEvaluationSclItem(Path<? extends RiskPointEvaluationSclItem> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRiskPointEvaluationSclItem(PathMetadata metadata) {
        // Accepts metadata that may hang off a parent path, as for an element of the item set, so
        // the path renders relative to that parent.
        super(RiskPointEvaluationSclItem.class, metadata);
    }

}
