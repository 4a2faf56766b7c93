/*
 * Querydsl query type for EmergencyIcon: each public field is a typed path naming one entity
 * property, and queries build predicates from the shared static instance or from instances made by
 * the constructors.
 */
package com.altetor.wwyt.modular.emergency.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QEmergencyIcon is a Querydsl query type for EmergencyIcon
 */
public class QEmergencyIcon extends EntityPathBase<EmergencyIcon> {

    private static final long serialVersionUID = 733903987L;

    /**
     * Default root whose variable name "emergencyIcon" becomes the alias in built queries.
     */
    public static final QEmergencyIcon emergencyIcon = new QEmergencyIcon("emergencyIcon");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath orgCode = createString("orgCode");

    public final StringPath path = createString("path");

    /**
     * The path name must match the entity property exactly, spelling included.
     */
    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public QEmergencyIcon(String variable) {
        super(EmergencyIcon.class, PathMetadataFactory.forVariable(variable));
    }

    public QEmergencyIcon(Path<? extends EmergencyIcon> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Builds a SupplyIcon path from ready-made metadata, such as one describing a join or a
     * property of another path.
     */
    public QEmergencyIcon(PathMetadata metadata) {
        super(EmergencyIcon.class, metadata);
    }

}
