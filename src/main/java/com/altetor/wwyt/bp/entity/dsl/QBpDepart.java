package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpDepart;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpDepart} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpDepart}; this class only gives the
 * resolver its static instance here.
 */
public class QBpDepart extends com.altetor.wwyt.bp.entity.QBpDepart {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver picks the static field typed exactly as this class, so this instance keeps the
     * subclass type, not the parent's.
     */
    public static final QBpDepart bpDepart = new QBpDepart("bpDepart");

    public QBpDepart(String variable) {
        super(variable);
    }

    public QBpDepart(PathMetadata metadata) {
        super(metadata);
    }
}
