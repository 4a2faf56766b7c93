package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpContractorActivitiesScope;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpContractorActivitiesScope} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpContractorActivitiesScope}; this class only gives the
 * resolver its static instance here.
 */
public class QBpContractorActivitiesScope extends com.altetor.wwyt.bp.entity.QBpContractorActivitiesScope {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver takes the static field whose type is exactly this class; declaring it with the
     * parent type would leave it unfound, so the subclass type must stay.
     */
    public static final QBpContractorActivitiesScope bpContractorActivitiesScope = new QBpContractorActivitiesScope("bpContractorActivitiesScope");

    public QBpContractorActivitiesScope(String variable) {
        super(variable);
    }

    public QBpContractorActivitiesScope(PathMetadata metadata) {
        super(metadata);
    }
}
