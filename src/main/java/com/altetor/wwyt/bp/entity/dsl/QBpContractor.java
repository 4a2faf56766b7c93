package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpContractor;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpContractor} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpContractor}; this class only gives the
 * resolver its static instance here.
 */
public class QBpContractor extends com.altetor.wwyt.bp.entity.QBpContractor {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver looks for a static field typed exactly as this class, so keep this declaration
     * on the subclass type, not the parent.
     */
    public static final QBpContractor bpContractor = new QBpContractor("bpContractor");

    public QBpContractor(String variable) {
        super(variable);
    }

    public QBpContractor(PathMetadata metadata) {
        super(metadata);
    }
}
