/*
 * Query type for PodJobPerson: each field is a typed path to the property of the same name under
 * this instance's alias, for use in where clauses, projections and orderings.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodJobPerson is a Querydsl query type for PodJobPerson
 */
public class QPodJobPerson extends EntityPathBase<PodJobPerson> {

    private static final long serialVersionUID = 250584604L;

    public static final QPodJobPerson podJobPerson = new QPodJobPerson("podJobPerson");

    public final NumberPath<Integer> bindedType = createNumber("bindedType", Integer.class);

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * jobManageId and jobPersonId are plain Long paths, not entity paths, so relating these rows
     * to other query types means comparing values, for example jobManageId.eq(podJobManage.id),
     * rather than following a navigation path.
     */
    public final NumberPath<Long> jobManageId = createNumber("jobManageId", Long.class);

    public final NumberPath<Long> jobPersonId = createNumber("jobPersonId", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QPodJobPerson(String variable) {
        super(PodJobPerson.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies type and metadata from another path, keeping that path's alias and any subtype it
     * carries.
     */
    public QPodJobPerson(Path<? extends PodJobPerson> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodJobPerson(PathMetadata metadata) {
        super(PodJobPerson.class, metadata);
    }

}
