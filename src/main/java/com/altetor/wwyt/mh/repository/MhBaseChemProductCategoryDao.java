/*
 * Repository for the hazardous chemical category dictionary. Its primary key is a String, not a
 * Long. It offers Specification paging and CRUD but does not extend the Querydsl executor, so
 * Querydsl predicates cannot be passed to it.
 */
package com.altetor.wwyt.mh.repository;

import com.altetor.wwyt.mh.entity.MhBaseChemProductCategory;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 危化品分类字典
 */
public interface MhBaseChemProductCategoryDao extends JpaRepository<MhBaseChemProductCategory,String> {
    Page<MhBaseChemProductCategory> findAll(Specification<MhBaseChemProductCategory> specification, Pageable pageable);

    MhBaseChemProductCategory save(MhBaseChemProductCategory mhBaseChemProductCategory);

    void delete(MhBaseChemProductCategory mhBaseChemProductCategory);
}
