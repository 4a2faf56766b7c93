package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpExamAssess;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpExamAssess} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpExamAssess}; this class only gives the
 * resolver its static instance here.
 */
public class QBpExamAssess extends com.altetor.wwyt.bp.entity.QBpExamAssess {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver takes the static field whose type is exactly this class, so this declaration
     * must keep the subclass type, not the parent.
     */
    public static final QBpExamAssess bpExamAssess = new QBpExamAssess("bpExamAssess");

    public QBpExamAssess(String variable) {
        super(variable);
    }

    public QBpExamAssess(PathMetadata metadata) {
        super(metadata);
    }
}
