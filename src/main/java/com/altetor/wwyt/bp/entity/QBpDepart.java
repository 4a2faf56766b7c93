/*
 * Exposes QueryDSL paths for BpDepart, including an enum path for its type and LocalDateTime paths
 * for the audit times, so queries over this entity are composed from typed expressions. The name
 * of each path must stay aligned with the entity property it names, as it is rendered into JPQL
 * unchanged.
 */
package com.altetor.wwyt.bp.entity;

import com.altetor.wwyt.bp.enums.DepartType;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.time.LocalDateTime;

public class QBpDepart extends EntityPathBase<BpDepart> {

    private static final long serialVersionUID = -1943021664L;

    public static final QBpDepart bpDepart = new QBpDepart("bpDepart");

    public final NumberPath<Long> chiefId = createNumber("chiefId", Long.class);

    public final NumberPath<Integer> childNo = createNumber("childNo", Integer.class);

    public final StringPath code = createString("code");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    /**
     * Unlike the java.util.Date paths of the other query types here, these compare against
     * LocalDateTime values.
     */
    public final DateTimePath<java.time.LocalDateTime> createTime = createDateTime("createTime", java.time.LocalDateTime.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    /**
     * Comparing parentId with the id of the same entity needs a second QBpDepart with its own
     * variable, for example new QBpDepart("p") matched by p.id.eq(bpDepart.parentId), because one
     * instance means one alias.
     */
    public final NumberPath<Long> parentId = createNumber("parentId", Long.class);

    public final StringPath remark = createString("remark");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    /**
     * An enum path, so predicates take DepartType constants, as in type.eq(...) or type.in(...),
     * rather than raw strings or ordinals.
     */
    public final EnumPath<DepartType> type = createEnum("type", DepartType.class);

    public final NumberPath<Long> uniqueId = createNumber("uniqueId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.time.LocalDateTime> updateTime = createDateTime("updateTime", java.time.LocalDateTime.class);

    public QBpDepart(String variable) {
        super(BpDepart.class, PathMetadataFactory.forVariable(variable));
    }

    public QBpDepart(Path<? extends BpDepart> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBpDepart(PathMetadata metadata) {
        super(BpDepart.class, metadata);
    }

}
