package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseRole;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBaseRole is a Querydsl query type for BaseRole
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBaseRole extends EntityPathBase<BaseRole> {

    private static final long serialVersionUID = 391377174L;

    public static final QBaseRole baseRole = new QBaseRole("baseRole");

    public final StringPath authorityScope = createString("authorityScope");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath icon = createString("icon");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath remark = createString("remark");

    public final NumberPath<Integer> showOrder = createNumber("showOrder", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBaseRole(String variable) {
        super(BaseRole.class, forVariable(variable));
    }

    public QBaseRole(Path<? extends BaseRole> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBaseRole(PathMetadata metadata) {
        super(BaseRole.class, metadata);
    }

}

