/*
 * Spring Data JPA repository for BpWorkSafetyCertUser rows keyed by a Long id. It combines plain
 * CRUD, paging by Specification and Querydsl predicate queries. The overrides only re-declare the
 * inherited findAll, save and delete, and the two extra methods select or remove rows by the
 * entity's workId.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyCertUser;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * 作业-安全证书人员-dao类
 *
 * @Title BpWorkSafetyCertUserDao
 */
public interface BpWorkSafetyCertUserDao extends JpaRepository<BpWorkSafetyCertUser, Long>, JpaSpecificationExecutor<BpWorkSafetyCertUser>, QuerydslPredicateExecutor<BpWorkSafetyCertUser> {

    /**
     * 分页查询
     *
     * @param specification 条件
     * @param pageable      分页
     * @return 分页结果
     */
    @Override
    Page<BpWorkSafetyCertUser> findAll(Specification<BpWorkSafetyCertUser> specification, Pageable pageable);

    /**
     * 添加、修改
     *
     * @param bpWorkSafetyCertUser 作业证书人员信息
     * @return 作业证书人员信息
     */
    @Override
    BpWorkSafetyCertUser save(BpWorkSafetyCertUser bpWorkSafetyCertUser);

    /**
     * 删除
     *
     * @param bpWorkSafetyCertUser 活动作业证书人员
     */
    @Override
    void delete(BpWorkSafetyCertUser bpWorkSafetyCertUser);


    /**
     * Spring Data builds this query from the method name, matching the workId property, and
     * returns an empty list when no row matches.
     */
    List<BpWorkSafetyCertUser> findByWorkId(Long workId);

    /**
     * Although the parameter is named id, it is matched against workId. Spring Data derives the
     * delete from the name, loading the matching rows and removing them, so it needs an active
     * transaction.
     */
    void deleteByWorkId(Long id);


}
