package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseMenuFunction;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.PathInits;


/**
 * QBaseMenuFunction is a Querydsl query type for BaseMenuFunction
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBaseMenuFunction extends EntityPathBase<BaseMenuFunction> {

    private static final long serialVersionUID = -900665609L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseMenuFunction baseMenuFunction = new QBaseMenuFunction("baseMenuFunction");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final NumberPath<Integer> depth = createNumber("depth", Integer.class);

    public final StringPath icon = createString("icon");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> menuOrder = createNumber("menuOrder", Integer.class);

    public final StringPath name = createString("name");

    public final QBaseMenuFunction parent;

    public final StringPath perm = createString("perm");

    public final NumberPath<Integer> showOrder = createNumber("showOrder", Integer.class);

    public final StringPath type = createString("type");

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final StringPath url = createString("url");

    public QBaseMenuFunction(String variable) {
        this(BaseMenuFunction.class, forVariable(variable), INITS);
    }

    public QBaseMenuFunction(Path<? extends BaseMenuFunction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseMenuFunction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseMenuFunction(PathMetadata metadata, PathInits inits) {
        this(BaseMenuFunction.class, metadata, inits);
    }

    public QBaseMenuFunction(Class<? extends BaseMenuFunction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.parent = inits.isInitialized("parent") ? new QBaseMenuFunction(forProperty("parent"), inits.get("parent")) : null;
    }

}

