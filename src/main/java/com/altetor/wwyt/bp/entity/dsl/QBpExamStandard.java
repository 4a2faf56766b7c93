package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpExamStandard;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpExamStandard} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpExamStandard}; this class only gives the
 * resolver its static instance here.
 */
public class QBpExamStandard extends com.altetor.wwyt.bp.entity.QBpExamStandard {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver finds this static field by its type, so it must stay declared as this subclass,
     * not as the checked-in metamodel.
     */
    public static final QBpExamStandard bpExamStandard = new QBpExamStandard("bpExamStandard");

    public QBpExamStandard(String variable) {
        super(variable);
    }

    public QBpExamStandard(PathMetadata metadata) {
        super(metadata);
    }
}
