/*
 * Querydsl query type for PodContractorUserRef, with scalar paths and one nested entity path,
 * baseUser, built as a QBaseUser under this path's metadata. Every constructor funnels into the
 * three-argument one. That constructor always creates the scalar paths and decides from the
 * PathInits it receives whether to create baseUser.
 */
package com.altetor.wwyt.pod.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPodContractorUserRef is a Querydsl query type for PodContractorUserRef
 */
public class QPodContractorUserRef extends EntityPathBase<PodContractorUserRef> {

    private static final long serialVersionUID = 717170493L;

    /**
     * PathInits applied when this type is used as a root variable.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPodContractorUserRef podContractorUserRef = new QPodContractorUserRef("podContractorUserRef");

    public final com.altetor.wwyt.core.entity.dsl.QBaseUser baseUser;

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> contractorId = createNumber("contractorId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> userId = createNumber("userId", Long.class);

    public QPodContractorUserRef(String variable) {
        this(PodContractorUserRef.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPodContractorUserRef(Path<? extends PodContractorUserRef> path) {
        // PathInits.getFor returns INITS when the metadata is a root and a depth-based setting
        // otherwise. A path nested deeply enough can therefore end up with baseUser left null.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPodContractorUserRef(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPodContractorUserRef(PathMetadata metadata, PathInits inits) {
        this(PodContractorUserRef.class, metadata, inits);
    }

    public QPodContractorUserRef(Class<? extends PodContractorUserRef> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // baseUser is null whenever inits does not mark it as initialized, and any code that
        // dereferences it then throws NullPointerException. forProperty("baseUser") places the
        // nested path under this one, so it renders as a property of this alias.
        this.baseUser = inits.isInitialized("baseUser") ? new com.altetor.wwyt.core.entity.dsl.QBaseUser(forProperty("baseUser"), inits.get("baseUser")) : null;
    }

}
