/*
 * Exposes the properties of BpExamAssess as typed Querydsl paths bound to one alias, so queries
 * can filter and sort assessment rows by exam, examiner, person, score and time. Fields are
 * created after the superclass constructor has stored the metadata, so they share the instance's
 * alias.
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
 * QBpExamAssess is a Querydsl query type for BpExamAssess
 */
public class QBpExamAssess extends EntityPathBase<BpExamAssess> {

    private static final long serialVersionUID = -1044636145L;

    /**
     * Default instance with alias "bpExamAssess". Joining this entity to itself needs a second
     * instance with a different variable name.
     */
    public static final QBpExamAssess bpExamAssess = new QBpExamAssess("bpExamAssess");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    /**
     * deleteFlag is text, so filtering out deleted rows means comparing it with eq or ne on a
     * string value, not with a boolean test.
     */
    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> examId = createNumber("examId", Long.class);

    public final NumberPath<Long> examinerId = createNumber("examinerId", Long.class);

    /**
     * examId, examinerId and examPersonId are plain Long paths, not entity paths. Joins to related
     * rows must be written as explicit on-conditions that compare ids.
     */
    public final NumberPath<Long> examPersonId = createNumber("examPersonId", Long.class);

    /**
     * Date-time path. Ranges such as examTime.between(a, b) include both ends.
     */
    public final DateTimePath<java.util.Date> examTime = createDateTime("examTime", java.util.Date.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath itemExam = createString("itemExam");

    /**
     * Integer path, so aggregates like itemExamScore.sum() or avg() can be built directly in the
     * query.
     */
    public final NumberPath<Integer> itemExamScore = createNumber("itemExamScore", Integer.class);

    public final StringPath num = createString("num");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    /**
     * The variable name becomes the alias used in the built query.
     */
    public QBpExamAssess(String variable) {
        super(BpExamAssess.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and alias of another path.
     */
    public QBpExamAssess(Path<? extends BpExamAssess> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Fixes the type to BpExamAssess for externally built metadata.
     */
    public QBpExamAssess(PathMetadata metadata) {
        super(BpExamAssess.class, metadata);
    }

}
