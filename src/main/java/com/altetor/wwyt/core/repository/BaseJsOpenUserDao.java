/*
 * Repository for open-interface users, whose id type is String.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseJsOpenUser;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 开放接口用户dao
 */
public interface BaseJsOpenUserDao extends JpaRepository<BaseJsOpenUser, String> {
    BaseJsOpenUser findByUserName(final String userName);

    /**
     * Native select that compares the argument with the ID column.
     */
    @Query(value = "select * from wwyt_base_open_user where ID = ?1",nativeQuery = true)
    BaseJsOpenUser getByTenentId(Long tenentId);
}
