/*
 * Data access for login accounts. It extends the bare Repository, so only the declared methods
 * plus Specification and Querydsl queries exist. The native reads here keep only rows with
 * DELETE_FLAG '0'.
 */
package com.altetor.wwyt.core.repository;

import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseUser;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.Repository;
import org.springframework.transaction.annotation.Transactional;

public interface BaseLoginAccountDao extends Repository<BaseLoginAccount, Long>, JpaSpecificationExecutor<BaseLoginAccount>, QuerydslPredicateExecutor<BaseLoginAccount> {

    Page<BaseLoginAccount> findAll(final Specification<BaseLoginAccount> spec, final Pageable pageable);

    /**
     * Returns the entity rather than an Optional, so a missing id gives null.
     */
    BaseLoginAccount findById(final Long id);

    BaseLoginAccount findByBaseUserEquals(final BaseUser baseUser);

    /**
     * Renames every non-deleted account linked to the user detail and returns how many rows
     * changed.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update wwyt_base_login_account set USER_NAME = ?1 where USER_DETAIL_ID = ?2 and  DELETE_FLAG = '0'",nativeQuery = true)
    int updateAccountUserName(String userName,Long userDetailId);

    /**
     * Sets the state column by id and returns 1 if the account exists, otherwise 0.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update BaseLoginAccount set state = ?1 where id = ?2")
    int updateAccountState(int type,long id);

    /**
     * Replaces password and salt together by ID, whether or not the row is flagged deleted.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "update  wwyt_base_login_account  set PASSWORD = ?1,SALT = ?2 where ID = ?3",nativeQuery = true)
    int updatePassWord(String password,String salt,long id);


    BaseLoginAccount save(final BaseLoginAccount baseLoginAccount);

    void delete(final BaseLoginAccount baseLoginAccount);

    /**
     * Not scoped by tenant or org; more than one non-deleted row with the name makes the single
     * result fail.
     */
    @Query(value = "SELECT  * from wwyt_base_login_account where USER_NAME = ?1 and DELETE_FLAG = '0'",nativeQuery = true)
    BaseLoginAccount findByUserName(final String userName);

    /**
     * The % appended to the second argument makes this a prefix match: orgCode "001" matches both
     * "001" and "001002".
     */
    @Query(value = "select b from BaseLoginAccount b where b.userName=?1 and b.orgCode like ?2%")
    BaseLoginAccount findFirstByUserNameAndOrgCodeLike(final String userName, final String orgCode);

    BaseLoginAccount findByBaseUser(final BaseUser baseUser);

    /**
     * A derived delete loads the matching accounts and removes them one by one.
     */
    @Transactional(rollbackFor = Exception.class)
    void deleteByBaseUser(BaseUser baseUser);

    /**
     * Inserts an account with STATE 0 and DELETE_FLAG '0', then clears the persistence context. It
     * returns the inserted row count, not the generated ID.
     */
    @Modifying(clearAutomatically = true)
    @Transactional(rollbackFor = Exception.class)
    @Query(value = "insert into wwyt_base_login_account (USER_NAME, TENENT_ID, ORG_CODE, PASSWORD, SALT, USER_DETAIL_ID, ROLE, CREATE_TIME, STATE, DELETE_FLAG) values (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, 0, '0')", nativeQuery = true)
    int saveNative(String userName, Long tenentId, String orgCode, String password, String salt, Long userDetailId, String role, Date time);

    BaseLoginAccount findByUserNameAndOrgCode(final String userName, final String orgCode);

    @Query(value = "SELECT * from wwyt_base_login_account where USER_NAME = ?1 and ORG_CODE = ?2 and TENENT_ID = ?3 and DELETE_FLAG = '0'",nativeQuery = true)
    BaseLoginAccount findByUserNameAndOrgCodeAndTenentId(final String userName, final String orgCode,final Long tenentId);

    /**
     * Returns only the ROLE column of the non-deleted account with that user name.
     */
    @Query(value = "SELECT  ROLE from wwyt_base_login_account where USER_NAME = ?1 and DELETE_FLAG = '0'",nativeQuery = true)
    String findUserRole(final String username);

    /**
     * Runs a select only: it returns the non-deleted account for the user detail and changes no
     * data.
     */
    @Query(value = "SELECT  * from wwyt_base_login_account where USER_DETAIL_ID = ?1 and DELETE_FLAG = '0'",nativeQuery = true)
    BaseLoginAccount deleteByUserDetailId(final Long userDetailId);

}
