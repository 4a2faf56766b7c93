/*
 * Spring Data JPA repository for RiskDistrict. Besides the inherited CRUD and Querydsl predicate
 * queries, it has a JPQL query that counts districts per riskLevel and returns each row as a Tuple
 * with the count at index 0 and the level at index 1. It also finds a district by code and reads
 * only a district's name by id. The derived findByCode expects at most one match, returns null
 * when there is none, and fails when several rows share a code.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskDistrict;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * QuerydslPredicateExecutor lets callers filter with Querydsl predicates as well as with JPA
 * Specifications.
 */
public interface RiskDistrictDao extends JpaRepository<RiskDistrict, Long>,QuerydslPredicateExecutor<RiskDistrict> {

    /**
     * Paged query in which the caller's Specification decides which districts match.
     */
    Page<RiskDistrict> findAll(Specification<RiskDistrict> spec, Pageable pageable);

    /**
     * Redeclared with the concrete entity type; Spring Data supplies the implementation.
     */
    @Override
    RiskDistrict save(RiskDistrict riskDistrict);

    @Override
    void delete(RiskDistrict riskDistrict);


    /**
     * 按风险等级分组、风险区域数量统计
     * 返回 [0]:区域数量 [1]:风险等级
     * @return
     */
    @Query("select count(id),riskLevel from RiskDistrict where riskLevel !=null group by riskLevel")
    List<Tuple> groupDistrictLevelCount();

    /**
     * 根据编码查询
     * @param code
     * @return
     */
    RiskDistrict findByCode(String code);

    /**
     * 查询风险车间名称
     * @param id
     * @return
     */
    @Query("select name from RiskDistrict where id = ?1")
    String findNameById(Long id);
}
