/*
 * Repository for the user-to-role link table, read by user or role and pruned per user.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 *  角色表仓库
 */
public interface BaseRoleUserLoginRoleDao extends JpaRepository<BaseRoleUserLoginRole, Long> {

    /**
     * 根据userId查询用户角色关联
     *
     * @param userId
     * @return
     */
    @Query(value = "select br from BaseRoleUserLoginRole br where br.userId = ?1")
    List<BaseRoleUserLoginRole> findByUserId(Long userId);

    /**
     * Removes the user's links to the listed roles only, in one bulk delete.
     */
    @Modifying
    @Transactional
    @Query(value = "delete from BaseRoleUserLoginRole m where m.userId=?1 and m.roleId in (?2)")
    void deleteByIds(Long userId, List<Long> roleIds);

    /**
     * Derived delete: loads every link of the user and deletes each one within one transaction.
     */
    @Transactional
    void deleteByUserId(Long userId);

    /**
     * 根据userId查询角色id
     *
     * @param userId
     * @return
     */
    @Query(value = "select distinct(m.roleId) from BaseRoleUserLoginRole m where m.userId=?1")
    List<Long> selectRoleIdsByUserId(final Long userId);

    /**
     * Returns all links pointing at one role, for example to find its users.
     */
    List<BaseRoleUserLoginRole> findByRoleId(Long roleId);

}
