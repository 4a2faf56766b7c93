/*
 * Repository for the role-to-menu link table. Links are removed per role and menu list, and menu
 * ids are read back per role or per set of roles.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseRoleMenuFunction;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface BaseRoleMenuFunctionDao extends JpaRepository<BaseRoleMenuFunction, Long>, JpaSpecificationExecutor<BaseRoleMenuFunction> {

    @Override
    Page<BaseRoleMenuFunction> findAll(final Specification<BaseRoleMenuFunction> spec, final Pageable pageable);

    @Override
    BaseRoleMenuFunction save(final BaseRoleMenuFunction baseRoleMenuFunction);

    @Override
    void delete(final BaseRoleMenuFunction baseRoleMenuFunction);

    /**
     * Deletes only this role's links whose menu is in the list; other roles keep theirs.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from BaseRoleMenuFunction m where m.roleId=?1 and m.menuId in (?2)")
    void deleteByIds(Long roleId, List<Long> menuIds);

    /**
     * Takes a role id and returns that role's distinct menu ids.
     */
    @Query(value = "select distinct(m.menuId) from BaseRoleMenuFunction m where m.roleId=?1")
    List<Long> selectMenuIdsByJobId(final Long roleId);

    /**
     * Returns the union of menus over several roles with duplicates removed: roles with menus {10,
     * 11} and {11, 12} give 10, 11, 12.
     */
    @Query(value = "select distinct(m.menuId) from BaseRoleMenuFunction m where m.roleId in (?1)")
    List<Long> selectMenuIdsByRoleIds(final List<Long> roleIds);

}
