package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpContractorStaff;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpContractorStaff} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpContractorStaff}; this class only gives the
 * resolver its static instance here.
 */
public class QBpContractorStaff extends com.altetor.wwyt.bp.entity.QBpContractorStaff {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver looks up the static field whose type equals this class, so this instance must
     * keep the subclass type rather than the parent's.
     */
    public static final QBpContractorStaff bpContractorStaff = new QBpContractorStaff("bpContractorStaff");

    public QBpContractorStaff(String variable) {
        super(variable);
    }

    public QBpContractorStaff(PathMetadata metadata) {
        super(metadata);
    }
}
