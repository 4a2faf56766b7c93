/*
 * Exposes the properties of BpExamStandard as typed Querydsl paths, so queries can select exam
 * standards by audit details, maker, status, name or total score without naming properties in
 * strings. Each field is created after the superclass constructor has stored the metadata, which
 * binds every field to the alias given when the instance was created.
 */
package com.altetor.wwyt.bp.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBpExamStandard is a Querydsl query type for BpExamStandard
 */
public class QBpExamStandard extends EntityPathBase<BpExamStandard> {

    private static final long serialVersionUID = -1482110296L;

    /**
     * Shared instance with alias "bpExamStandard". Subqueries over the same entity need another
     * instance, for example new QBpExamStandard("inner").
     */
    public static final QBpExamStandard bpExamStandard = new QBpExamStandard("bpExamStandard");

    /**
     * The audit fields are independent paths, and the query type does not tie them to one another.
     * A filter on auditTime does not constrain auditUserId or auditRemark.
     */
    public final StringPath auditRemark = createString("auditRemark");

    public final DateTimePath<java.util.Date> auditTime = createDateTime("auditTime", java.util.Date.class);

    public final NumberPath<Long> auditUserId = createNumber("auditUserId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    /**
     * Text path, so searches use like or contains, which map to LIKE patterns in the query.
     */
    public final StringPath examName = createString("examName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath itemExam = createString("itemExam");

    /**
     * Integer path suitable for range filters such as itemTotalScore.between(60, 100), which
     * includes both ends.
     */
    public final NumberPath<Integer> itemTotalScore = createNumber("itemTotalScore", Integer.class);

    /**
     * makerId is a plain Long column path. Reaching the maker's row needs an explicit join
     * condition on this id.
     */
    public final NumberPath<Long> makerId = createNumber("makerId", Long.class);

    public final DateTimePath<java.util.Date> makeTime = createDateTime("makeTime", java.util.Date.class);

    public final StringPath num = createString("num");

    public final StringPath orgCode = createString("orgCode");

    /**
     * status is an Integer path, while deleteFlag is a string path. Filters on the two take
     * different argument types.
     */
    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The variable becomes the alias in the built query.
     */
    public QBpExamStandard(String variable) {
        super(BpExamStandard.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and alias from an existing path.
     */
    public QBpExamStandard(Path<? extends BpExamStandard> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Binds externally built metadata to the BpExamStandard type.
     */
    public QBpExamStandard(PathMetadata metadata) {
        super(BpExamStandard.class, metadata);
    }

}
