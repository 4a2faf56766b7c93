/*
 * Spring Data JPA repository for stored image rows with Long ids, adding Specification queries to
 * the standard CRUD and paging methods.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseImageRepository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 图片
 */
public interface BaseImageRespositoryDao extends JpaRepository<BaseImageRepository, Long>, JpaSpecificationExecutor<BaseImageRepository>{
    /**
     * Redeclares the inherited paged Specification query, save and delete without changing their
     * behavior.
     */
    @Override
    Page<BaseImageRepository> findAll(Specification<BaseImageRepository> specification, Pageable pageable);

    @Override
    BaseImageRepository save(BaseImageRepository baseImageRepository);

    @Override
    void delete(BaseImageRepository baseImageRepository);
}
