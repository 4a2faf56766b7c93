/*
 * Typed query paths for MhMajorHazardHch, holding per-substance readings and limits for a major
 * hazard: realTimeValue and stock beside criticalValue and the threshold pairs lowValue1/lowValue2
 * and highValue1/highValue2. Its id, majorHazardId, createBy and updateBy are String paths, and
 * its times are java.util.Date paths rather than LocalDateTime. So
 * majorHazardId.eq(QMhMajorHazard.mhMajorHazard.id) does not type-check, since that id is a Long
 * path.
 */
package com.altetor.wwyt.mh.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QMhMajorHazardHch is a Querydsl query type for MhMajorHazardHch
 */
public class QMhMajorHazardHch extends EntityPathBase<MhMajorHazardHch> {

    private static final long serialVersionUID = -708460504L;

    public static final QMhMajorHazardHch mhMajorHazardHch = new QMhMajorHazardHch("mhMajorHazardHch");

    public final StringPath cas = createString("cas");

    public final StringPath createBy = createString("createBy");

    /**
     * Date-typed path; predicates take java.util.Date values, not the LocalDateTime used by the
     * other types.
     */
    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final NumberPath<Double> criticalValue = createNumber("criticalValue", Double.class);

    public final StringPath deleteFlag = createString("deleteFlag");

    public final StringPath hazardType = createString("hazardType");

    /**
     * Each threshold is an independent Double column; realTimeValue.gt(highValue1) compares two
     * columns of the same row, and nothing here enforces any order between the thresholds.
     */
    public final NumberPath<Double> highValue1 = createNumber("highValue1", Double.class);

    public final NumberPath<Double> highValue2 = createNumber("highValue2", Double.class);

    /**
     * String id, so lookups take text such as id.eq("42"), and ordering by id is lexical, with
     * "10" sorting before "9".
     */
    public final StringPath id = createString("id");

    public final NumberPath<Double> lowValue1 = createNumber("lowValue1", Double.class);

    public final NumberPath<Double> lowValue2 = createNumber("lowValue2", Double.class);

    public final StringPath majorHazardId = createString("majorHazardId");

    public final StringPath name = createString("name");

    public final StringPath orgCode = createString("orgCode");

    public final NumberPath<Double> realTimeValue = createNumber("realTimeValue", Double.class);

    public final NumberPath<Double> stock = createNumber("stock", Double.class);

    public final StringPath substanceStatus = createString("substanceStatus");

    public final NumberPath<Long> tenentId = createNumber("tenentId", Long.class);

    public final StringPath type = createString("type");

    public final StringPath unit = createString("unit");

    public final StringPath updateBy = createString("updateBy");

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public QMhMajorHazardHch(String variable) {
        super(MhMajorHazardHch.class, PathMetadataFactory.forVariable(variable));
    }

    public QMhMajorHazardHch(Path<? extends MhMajorHazardHch> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMhMajorHazardHch(PathMetadata metadata) {
        super(MhMajorHazardHch.class, metadata);
    }

}
