/*
 * Repository for menu function rows, with Specification and Querydsl queries plus menu lookups by
 * id list in display order and by depth.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseMenuFunction;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BaseMenuFunctionDao  extends JpaRepository<BaseMenuFunction, Long>, JpaSpecificationExecutor<BaseMenuFunction>, QuerydslPredicateExecutor<BaseMenuFunction> {

    /**
     * 按id查询菜单，按menuOrder升序
     * @param ids menu id
     * @return
     */
    @Query(value = "select b from BaseMenuFunction b where b.id in (?1) order by menuOrder asc")
    List<BaseMenuFunction> selectListById(List<Long> ids);

    /**
     * Returns every menu at the given depth, with no ordering.
     */
    List<BaseMenuFunction> findByDepth(Integer depth);

    /**
     * Redeclares the inherited paged Specification query, save and delete unchanged.
     */
    @Override
    Page<BaseMenuFunction> findAll(Specification<BaseMenuFunction> specification, Pageable pageable);

    @Override
    BaseMenuFunction save(BaseMenuFunction baseMenuFunction);

    @Override
    void delete(BaseMenuFunction baseMenuFunction);

}
