/*
 * Repository for type group items, with a first-match lookup by code and a name-only lookup by id.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseTypeGroupItem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface BaseTypeGroupItemDao extends JpaRepository<BaseTypeGroupItem, Long>, JpaSpecificationExecutor<BaseTypeGroupItem> {

    @Override
    Page<BaseTypeGroupItem> findAll(final Specification<BaseTypeGroupItem> spec, final Pageable pageable);

    @Override
    BaseTypeGroupItem save(final BaseTypeGroupItem baseTypeGroupItem);

    @Override
    void delete(final BaseTypeGroupItem baseTypeGroupItem);

    /**
     * When several items share the code, only the first one found is returned; null when none.
     */
    BaseTypeGroupItem findFirstByCode(final String code);

    /**
     * Returns just the name column, or null when no item has the id.
     */
    @Query("select name from BaseTypeGroupItem where id = ?1")
    String findNameById(final Long id);

}
