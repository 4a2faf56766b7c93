/*
 * Provides typed Querydsl paths for BpProductionFacility, including bpDepart, a nested QBpDepart
 * path through which queries reach the associated entity's properties, as in
 * bpProductionFacility.bpDepart.id. Every constructor funnels into the type, metadata and inits
 * constructor. That constructor calls the superclass with the chosen PathInits and then builds
 * bpDepart only when those inits allow it. The remaining fields are plain property paths set in
 * their initializers.
 */
package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.bp.entity.QBpDepart;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBpProductionFacility is a Querydsl query type for BpProductionFacility
 */
public class QBpProductionFacility extends EntityPathBase<BpProductionFacility> {

    private static final long serialVersionUID = 1974167592L;

    /**
     * Default init setting, passed as-is by the String constructor and as the root default to
     * PathInits.getFor; it decides whether bpDepart gets built.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBpProductionFacility bpProductionFacility = new QBpProductionFacility("bpProductionFacility");

    public final StringPath automaticControlMethod = createString("automaticControlMethod");

    /**
     * Null when the supplied PathInits do not mark bpDepart as initialized. Dereferencing bpDepart
     * on such an instance throws NullPointerException, so nested use needs inits that include
     * bpDepart.
     */
    public final QBpDepart bpDepart;

    public final StringPath code = createString("code");

    public final NumberPath<Long> craftId = createNumber("craftId", Long.class);

    public final NumberPath<Long> createBy = createNumber("createBy", Long.class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath equipmentModel = createString("equipmentModel");

    public final StringPath functions = createString("functions");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath keyEquipment = createString("keyEquipment");

    public final StringPath location = createString("location");

    public final StringPath majorHazardUnit = createString("majorHazardUnit");

    public final StringPath majorHazardUnitCode = createString("majorHazardUnitCode");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final StringPath productionAbility = createString("productionAbility");

    public final NumberPath<Long> state = createNumber("state", Long.class);

    public final StringPath technicalCondition = createString("technicalCondition");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final NumberPath<Long> type = createNumber("type", Long.class);

    public final NumberPath<Long> updateBy = createNumber("updateBy", Long.class);

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QBpProductionFacility(String variable) {
        // Passes INITS unchanged, so the static root and any other alias root get a bpDepart path.
        this(BpProductionFacility.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBpProductionFacility(Path<? extends BpProductionFacility> path) {
        // PathInits.getFor picks the inits for this metadata starting from INITS; its result, not
        // INITS itself, decides whether bpDepart is built.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBpProductionFacility(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Lets a caller choose explicitly which associations are built, for example inits that include
     * bpDepart when this path is nested.
     */
    public QBpProductionFacility(PathMetadata metadata, PathInits inits) {
        this(BpProductionFacility.class, metadata, inits);
    }

    public QBpProductionFacility(Class<? extends BpProductionFacility> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Runs after super(...) so that forProperty can create child metadata under this path; for
        // the static root the child renders as bpProductionFacility.bpDepart.
        this.bpDepart = inits.isInitialized("bpDepart") ? new QBpDepart(forProperty("bpDepart")) : null;
    }

}
