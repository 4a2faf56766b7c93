package com.altetor.wwyt.bp.entity.dsl;

import com.altetor.wwyt.bp.entity.BpCertificate;

import com.querydsl.core.types.PathMetadata;

/**
 * Querydsl path of {@link BpCertificate} in the package where the repositories' path resolver
 * (SimpleEntityPathResolver with suffix ".dsl", see Application) looks for it. The metamodel itself
 * is the checked-in {@link com.altetor.wwyt.bp.entity.QBpCertificate}; this class only gives the
 * resolver its static instance here.
 */
public class QBpCertificate extends com.altetor.wwyt.bp.entity.QBpCertificate {

    private static final long serialVersionUID = 1L;

    /**
     * The resolver picks the static field whose type is exactly this class, so it must stay
     * declared as this subclass, not the parent.
     */
    public static final QBpCertificate bpCertificate = new QBpCertificate("bpCertificate");

    public QBpCertificate(String variable) {
        super(variable);
    }

    public QBpCertificate(PathMetadata metadata) {
        super(metadata);
    }
}
