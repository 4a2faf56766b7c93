package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseHchCategory;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;


/**
 * QBaseHchCategory is a Querydsl query type for BaseHchCategory
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBaseHchCategory extends EntityPathBase<BaseHchCategory> {

    private static final long serialVersionUID = -210161077L;

    public static final QBaseHchCategory baseHchCategory = new QBaseHchCategory("baseHchCategory");

    public final StringPath code = createString("code");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QBaseHchCategory(String variable) {
        super(BaseHchCategory.class, forVariable(variable));
    }

    public QBaseHchCategory(Path<? extends BaseHchCategory> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBaseHchCategory(PathMetadata metadata) {
        super(BaseHchCategory.class, metadata);
    }

}

