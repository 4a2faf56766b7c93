/*
 * Repository for BpDepart, a department tree in which each row points to its parent through
 * parentId and a row with no parent is the top for a tenant and org code. Besides CRUD,
 * Specification paging and Querydsl it offers id, code, name, chief and parent lookups, and prefix
 * searches on code.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.bean.BpDepartNameBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.enums.DepartType;

import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * <p>
 * 部门表 Dao
 * </p>
 */
public interface BpDepartDao extends JpaRepository<BpDepart,Long>, JpaSpecificationExecutor<BpDepart>, QuerydslPredicateExecutor<BpDepart> {

	List<BpDepart> findByIdIn(Set<Long> ids);
	
	/**
	 * Returns the id back, or null when no department has it, which serves as an existence check.
	 */
	@Query("select bp.id from BpDepart bp where bp.id = ?1")
	Long findId(long id);
	
	/**
	 * Gives direct children only; reaching deeper levels needs repeated calls.
	 */
	@Query("select bp.id from BpDepart bp where bp.parentId = ?1")
	List<Long> findChild(long id);

	@Override
	Page<BpDepart> findAll(Specification<BpDepart> specification, Pageable pageable);
	
	@Override
	BpDepart save(BpDepart department);

	@Override
	void delete(BpDepart department);
	
	/** 通过 code 字段进行查询 */
	BpDepart findFirstByCode(String code);
	
	/**
	 * findDepartNameById Id查部门名称
	 * @param id
	 * @return
	 */
	@Query("select name from BpDepart where id = ?1")
	String findDepartNameById(Long id);
	
	/**
	 * The argument is a LIKE prefix: code ABC matches ABC and ABC01, and a % or _ inside the
	 * argument also acts as a wildcard.
	 */
	@Query("select id from BpDepart where code like ?1%")
	List<Long> findSubDepartIdsByCode(String code);
	
	@Query("select m from BpDepart m where code like ?1%")
	List<BpDepart> findSubDepartByCode(String code);
	
	/** 通过 部门名称 进行查询 */
	BpDepart findFirstByName(String name);

	/**
	 * Constructor expression that loads only id and name for every department.
	 */
	@Query("select new com.altetor.wwyt.bp.bean.BpDepartNameBean(m.id as id, m.name as name) from  BpDepart m ")
    List<BpDepartNameBean> findAllDepartNameAndId();
	
	/**
	 * Single result: fails when more than one row matches.
	 */
	BpDepart findByTenentIdAndOrgCodeAndType(Long tenentId, String orgCode, DepartType departType);

	List<BpDepart> findByChiefId(Long chiefId);

	List<BpDepart> findByParentId(Long parentId);

	BpDepart findByName(String deptName);

	/**
	 * Null when no parentless department exists for the tenant and org code.
	 */
	@Query("select m from BpDepart m where parentId is null and tenentId = ?1 and orgCode = ?2")
	BpDepart findTopDepart(Long tenentId, String orgCode);

	@Query("select m from BpDepart m where id in (?1) ")
	List<BpDepart> findByIdList(Set<Long> ids);

	List<BpDepart> findByTenentIdAndOrgCode(Long tenentId, String orgCode);

	/**
	 * Native SQL read of wwyt_bp_depart by id; null when no row matches.
	 */
	@Query(value="select * from wwyt_bp_depart  where id = ?1 ",nativeQuery = true)
	BpDepart findByIdNative(Long deptId);
}
