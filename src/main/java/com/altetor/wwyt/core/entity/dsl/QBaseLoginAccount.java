package com.altetor.wwyt.core.entity.dsl;

import com.altetor.wwyt.core.entity.BaseLoginAccount;

import static com.querydsl.core.types.PathMetadataFactory.*;

import com.querydsl.core.types.dsl.*;

import com.querydsl.core.types.PathMetadata;
import javax.annotation.processing.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.PathInits;


/**
 * QBaseLoginAccount is a Querydsl query type for BaseLoginAccount
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QBaseLoginAccount extends EntityPathBase<BaseLoginAccount> {

    private static final long serialVersionUID = 1543146276L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseLoginAccount baseLoginAccount = new QBaseLoginAccount("baseLoginAccount");

    public final QBaseUser baseUser;

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath password = createString("password");

    public final StringPath role = createString("role");

    public final StringPath salt = createString("salt");

    public final NumberPath<Integer> state = createNumber("state", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final StringPath userName = createString("userName");

    public final NumberPath<Integer> version = createNumber("version", Integer.class);

    public QBaseLoginAccount(String variable) {
        this(BaseLoginAccount.class, forVariable(variable), INITS);
    }

    public QBaseLoginAccount(Path<? extends BaseLoginAccount> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseLoginAccount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseLoginAccount(PathMetadata metadata, PathInits inits) {
        this(BaseLoginAccount.class, metadata, inits);
    }

    public QBaseLoginAccount(Class<? extends BaseLoginAccount> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.baseUser = inits.isInitialized("baseUser") ? new QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
    }

}

