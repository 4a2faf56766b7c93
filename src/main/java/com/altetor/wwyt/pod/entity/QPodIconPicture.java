/*
 * Querydsl query type for PodIconPicture, giving typed paths for its icon name and path, owner and
 * audit properties. These are bound to the variable or metadata the constructors receive, and
 * queries use them to filter and order PodIconPicture rows.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodIconPicture is a Querydsl query type for PodIconPicture
 */
public class QPodIconPicture extends EntityPathBase<PodIconPicture> {

    private static final long serialVersionUID = 1441392751L;

    public static final QPodIconPicture podIconPicture = new QPodIconPicture("podIconPicture");

    public final StringPath buildId = createString("buildId");

    /**
     * createBy, updateBy and userId are String paths in this type, while QPodCamera and
     * QPodContractor declare createBy and updateBy as Long. Values compared against them here must
     * be Strings.
     */
    public final StringPath createBy = createString("createBy");

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath iconName = createString("iconName");

    public final StringPath iconPath = createString("iconPath");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath updateBy = createString("updateBy");

    /**
     * Timestamp path, so updateTime.desc() orders rows by the stored time, newest first.
     */
    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    public final StringPath userId = createString("userId");

    public QPodIconPicture(String variable) {
        super(PodIconPicture.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodIconPicture(Path<? extends PodIconPicture> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodIconPicture(PathMetadata metadata) {
        super(PodIconPicture.class, metadata);
    }

}
