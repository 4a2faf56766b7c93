/*
 * Querydsl path for RiskPointEvaluationSclItem with only scalar columns and no associations, so it
 * takes no PathInits and its constructors call EntityPathBase directly. It serves as the element
 * type of QRiskPointEvaluationScl's item set, and as a standalone root through its static alias.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskPointEvaluationSclItem;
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
     * Shared root alias. A query that refers to items twice, independently, needs another instance
     * under its own variable name.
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
     * likehood, severity, riskValue and riskLevel are Integer paths here, unlike the Float
     * likehood of the JHA item, so comparisons against them use integer literals.
     */
    public final NumberPath<Integer> likehood = createNumber("likehood", Integer.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> riskLevel = createNumber("riskLevel", Integer.class);

    public final NumberPath<Integer> riskValue = createNumber("riskValue", Integer.class);

    /**
     * sclEvaluationId is a plain number column rather than an association path, so it is matched
     * to an evaluation by comparing ids.
     */
    public final NumberPath<Long> sclEvaluationId = createNumber("sclEvaluationId", Long.class);

    public final NumberPath<Integer> severity = createNumber("severity", Integer.class);

    public final StringPath standard = createString("standard");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QRiskPointEvaluationSclItem(String variable) {
        // A variable name makes this a root path, rendered under that name in queries.
        super(RiskPointEvaluationSclItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskPointEvaluationSclItem(Path<? extends RiskPointEvaluationSclItem> path) {
        // Copies type and metadata from an existing path, keeping its place in any property chain.
        super(path.getType(), path.getMetadata());
    }

    public QRiskPointEvaluationSclItem(PathMetadata metadata) {
        super(RiskPointEvaluationSclItem.class, metadata);
    }

}
