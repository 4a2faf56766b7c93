/*
 * Repository for BpJob positions that adds name lookups, a native join from base users to their
 * jobs, and an update that recounts a job's staff from BaseUser rows to JPA CRUD and Specification
 * paging.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.bean.BpJobNameBean;
import com.altetor.wwyt.bp.entity.BpJob;

import java.util.List;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/**
 * <p>
 * 岗位Dao
 * </p>
 */
public interface BpJobDao extends JpaRepository<BpJob, Long>, JpaSpecificationExecutor<BpJob> {

	@Override
	Page<BpJob> findAll(Specification<BpJob> specification, Pageable pageable);
	
	/**
	 * Result rows follow users, not jobs: two users in the same job return that job twice, and the
	 * LEFT JOIN keeps a row even for a user with no job.
	 */
	@Query(value="SELECT s2.* FROM wwyt_base_user as s1 LEFT JOIN wwyt_bp_job as s2 ON s1.job = s2.ID  WHERE s1.sn  IN (?1)",nativeQuery = true)
    List<BpJob> findBaseUserAndJobName(List<String> snList);

	@Override
	BpJob save(BpJob job);

	@Override
	void delete(BpJob job);
	
	/**
	 * Single result: fails when more than one job has this name.
	 */
	BpJob findByName(String jobName);

	/**
	 * The oldest undeleted job with the name, or null; unlike findByName it does not throw when
	 * several jobs share the name.
	 */
	BpJob findFirstByNameOrderByIdAsc(String jobName);
	
	/**
     * findNameById
     * @param id
     * @return
     */
	@Query("select name from BpJob where id = ?1")
	String findNameById(Long id);
	/**
	 * 更新某岗位下某绑定岗位的用户人数
	 * 
	 * @param jobId
	 * @return
	 */
	@Transactional
	@Modifying
	@Query("update BpJob set staffCount = (select count(*) from BaseUser where job = ?1) where id = ?1")
	int updateJobUserCount(Long jobId);
	
	List<BpJob> findByPersonTemplateId(Long templateId);
	
	/**
	 * Loads only the id and name of every job into BpJobNameBean objects.
	 */
	@Query("select new com.altetor.wwyt.bp.bean.BpJobNameBean(m.id as id, m.name as name) from  BpJob m ")
    List<BpJobNameBean> getAllJobName();

    /**
     * Native exact match on the NAME column; like findByName it expects at most one row.
     */
    @Query(value = "select * from wwyt_bp_job where `NAME` = ?1", nativeQuery = true)
    BpJob findByJobName(String name);
    
    /**
     * Native query; the set is expanded into the IN list, one bind value per id.
     */
    @Query(value = "select * from wwyt_bp_job where ID in (?1) ", nativeQuery = true)
    List<BpJob> findByIdList(Set<Long> ids);
}
