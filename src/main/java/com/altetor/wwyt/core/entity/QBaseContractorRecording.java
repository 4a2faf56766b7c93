/*
 * Querydsl metamodel for the BaseContractorRecording entity, giving each persistent property a
 * typed path so queries are written and checked against the entity's field types. The static
 * baseContractorRecording instance serves as the default root alias. The three constructors build
 * a root from a variable name, wrap an existing path, or attach to given path metadata.
 */
package com.altetor.wwyt.core.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QBaseContractorRecording is a Querydsl query type for BaseContractorRecording
 */
public class QBaseContractorRecording extends EntityPathBase<BaseContractorRecording> {

    private static final long serialVersionUID = 195058236L;

    public static final QBaseContractorRecording baseContractorRecording = new QBaseContractorRecording("baseContractorRecording");

    public final NumberPath<Long> assignPersonnelId = createNumber("assignPersonnelId", Long.class);

    public final StringPath assignPersonnelName = createString("assignPersonnelName");

    /**
     * beginTime and endTime are numeric Long paths, not date paths, so range filters on them
     * compare numbers and take Long arguments.
     */
    public final NumberPath<Long> beginTime = createNumber("beginTime", Long.class);

    public final NumberPath<Long> belongingProjectId = createNumber("belongingProjectId", Long.class);

    public final NumberPath<Long> constructionPeopleNum = createNumber("constructionPeopleNum", Long.class);

    public final StringPath contractorName = createString("contractorName");

    public final NumberPath<Long> contractorNameId = createNumber("contractorNameId", Long.class);

    public final StringPath contractorType = createString("contractorType");

    public final NumberPath<Long> contractorTypeId = createNumber("contractorTypeId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * Only createTime and updateTime are date-time paths, supporting before, after and between
     * with Date values.
     */
    public final DateTimePath<Date> createTime = createDateTime("createTime", Date.class);

    public final StringPath cycle = createString("cycle");

    /**
     * departId is typed Integer, unlike the Long ids around it, so expressions on it take Integer
     * values.
     */
    public final NumberPath<Integer> departId = createNumber("departId", Integer.class);

    public final NumberPath<Long> endTime = createNumber("endTime", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath phone = createString("phone");

    public final StringPath principalName = createString("principalName");

    public final NumberPath<Long> projectLevel = createNumber("projectLevel", Long.class);

    public final StringPath projectName = createString("projectName");

    public final NumberPath<Long> projectPrincipalId = createNumber("projectPrincipalId", Long.class);

    public final NumberPath<Long> status = createNumber("status", Long.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> uniqueId = createNumber("uniqueId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<Date> updateTime = createDateTime("updateTime", Date.class);

    /**
     * Names the root alias used in the generated JPQL.
     */
    public QBaseContractorRecording(String variable) {
        super(BaseContractorRecording.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, such as one obtained from another query
     * expression.
     */
    public QBaseContractorRecording(Path<? extends BaseContractorRecording> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used for paths attached under a parent, where the metadata already names the parent and the
     * property.
     */
    public QBaseContractorRecording(PathMetadata metadata) {
        super(BaseContractorRecording.class, metadata);
    }

}
