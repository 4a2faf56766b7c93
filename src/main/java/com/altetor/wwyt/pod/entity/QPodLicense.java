/*
 * Query type for PodLicense: its fields are typed paths to the properties of the same names, all
 * rooted at the alias given to the constructor. The static podLicense instance covers single-use
 * queries. A second alias requires a new instance.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodLicense is a Querydsl query type for PodLicense
 */
public class QPodLicense extends EntityPathBase<PodLicense> {

    private static final long serialVersionUID = 885498731L;

    public static final QPodLicense podLicense = new QPodLicense("podLicense");

    public final StringPath buildId = createString("buildId");

    public final StringPath buildName = createString("buildName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath loginAccount = createString("loginAccount");

    public final NumberPath<Long> loginAccountId = createNumber("loginAccountId", Long.class);

    public final StringPath openUserLic = createString("openUserLic");

    public final StringPath openUserName = createString("openUserName");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath podLic = createString("podLic");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * Integer path, so comparisons take Integer values; orderBy(version.desc()) puts the largest
     * version first.
     */
    public final NumberPath<Integer> version = createNumber("version", Integer.class);

    public QPodLicense(String variable) {
        super(PodLicense.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes both type and metadata from the given path, so the alias and any subtype of PodLicense
     * carried by that path are kept.
     */
    public QPodLicense(Path<? extends PodLicense> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Unlike the Path constructor, this one fixes the type to PodLicense whatever the metadata was
     * built from.
     */
    public QPodLicense(PathMetadata metadata) {
        super(PodLicense.class, metadata);
    }

}
