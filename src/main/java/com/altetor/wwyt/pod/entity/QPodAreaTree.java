/*
 * Querydsl query type for PodAreaTree. A node points to its parent through the Long path parentId,
 * with sortNum and statistical as Integer paths and audit fields as Long and Timestamp paths. Tree
 * walks are written as self-joins between two instances of this type.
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
 * QPodAreaTree is a Querydsl query type for PodAreaTree
 */
public class QPodAreaTree extends EntityPathBase<PodAreaTree> {

    private static final long serialVersionUID = -860000287L;

    /**
     * Default alias. Any query over parent and child nodes together needs a second instance with
     * its own variable name.
     */
    public static final QPodAreaTree podAreaTree = new QPodAreaTree("podAreaTree");

    /**
     * String path, so any reference to a rail is compared as text.
     */
    public final StringPath areaRailRef = createString("areaRailRef");

    public final StringPath areaTreeName = createString("areaTreeName");

    public final StringPath buildId = createString("buildId");

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> createTime = createDateTime("createTime", java.sql.Timestamp.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    /**
     * parentId is a Long path, not a relation. new QPodAreaTree("child") with
     * child.parentId.eq(podAreaTree.id) pairs each node with its direct children.
     */
    public final NumberPath<Long> parentId = createNumber("parentId", Long.class);

    /**
     * Integer path used for ordering siblings, such as parentId.eq(id) together with
     * orderBy(sortNum.asc()).
     */
    public final NumberPath<Integer> sortNum = createNumber("sortNum", Integer.class);

    public final NumberPath<Integer> statistical = createNumber("statistical", Integer.class);

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.sql.Timestamp> updateTime = createDateTime("updateTime", java.sql.Timestamp.class);

    /**
     * userId is a String path here, while the whitelist types declare userId as Long.
     */
    public final StringPath userId = createString("userId");

    public QPodAreaTree(String variable) {
        super(PodAreaTree.class, PathMetadataFactory.forVariable(variable));
    }

    public QPodAreaTree(Path<? extends PodAreaTree> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPodAreaTree(PathMetadata metadata) {
        super(PodAreaTree.class, metadata);
    }

}
