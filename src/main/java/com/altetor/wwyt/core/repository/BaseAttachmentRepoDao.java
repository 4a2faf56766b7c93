/*
 * Spring Data JPA repository for attachment rows keyed by Long, adding Specification queries to
 * the inherited CRUD and paging methods.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseAttachmentRepo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 附件
 */
public interface BaseAttachmentRepoDao extends JpaRepository<BaseAttachmentRepo, Long>, JpaSpecificationExecutor<BaseAttachmentRepo> {
    /**
     * Redeclares the inherited paged Specification query, save and delete without changing their
     * behavior.
     */
    @Override
    Page<BaseAttachmentRepo> findAll(Specification<BaseAttachmentRepo> specification, Pageable pageable);

    @Override
    BaseAttachmentRepo save(BaseAttachmentRepo baseAttachmentRepo);

    @Override
    void delete(BaseAttachmentRepo baseAttachmentRepo);
}
