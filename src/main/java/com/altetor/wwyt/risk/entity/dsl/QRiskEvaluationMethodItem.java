/*
 * Querydsl query type for RiskEvaluationMethodItem, with paths for scalar columns only. The
 * constructors hand the type and metadata straight to EntityPathBase, because no relation path
 * needs building.
 */
package com.altetor.wwyt.risk.entity.dsl;

import com.altetor.wwyt.risk.entity.RiskEvaluationMethodItem;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

public class QRiskEvaluationMethodItem extends EntityPathBase<RiskEvaluationMethodItem> {

    private static final long serialVersionUID = 82927838L;

    /**
     * Default root path named riskEvaluationMethodItem; a query that needs this entity twice must
     * create another alias with the String constructor.
     */
    public static final QRiskEvaluationMethodItem riskEvaluationMethodItem = new QRiskEvaluationMethodItem("riskEvaluationMethodItem");

    /**
     * Each create call's name must match the entity attribute name exactly, because queries refer
     * to the property by that string.
     */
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
     * Float-typed path, so numeric comparisons such as gt or between take Float arguments.
     */
    public final NumberPath<Float> value = createNumber("value", Float.class);

    public QRiskEvaluationMethodItem(String variable) {
        super(RiskEvaluationMethodItem.class, PathMetadataFactory.forVariable(variable));
    }

    public QRiskEvaluationMethodItem(Path<? extends RiskEvaluationMethodItem> path) {
        // Keeps the given path's type and metadata, so a subtype path stays typed as the subtype.
        super(path.getType(), path.getMetadata());
    }

    public QRiskEvaluationMethodItem(PathMetadata metadata) {
        // Fixes the type to RiskEvaluationMethodItem for metadata made elsewhere.
        super(RiskEvaluationMethodItem.class, metadata);
    }

}
