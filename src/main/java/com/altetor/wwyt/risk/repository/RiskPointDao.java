/*
 * Spring Data JPA repository for RiskPoint. It offers paged queries by state, by owning district
 * or by Specification, and lookups by name, either alone or within a district. It also counts the
 * points in a district and reads only a point's name. The evaluation-history query is native SQL.
 * It joins the JHA and SCL evaluation tables for one risk point with union all, tags each row with
 * 'jha' or 'scl', and orders the rows by createTime, newest first. Its separate countQuery counts
 * the same union so that paging totals stay correct.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.bean.RiskPointEvaluationHistoryId;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskPoint;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

/**
 * Querydsl predicates are available alongside Specification queries.
 */
public interface RiskPointDao extends JpaRepository<RiskPoint, Long>,QuerydslPredicateExecutor<RiskPoint> {

    /**
     * Paged query whose filter comes from the caller's Specification.
     */
    Page<RiskPoint> findAll(Specification<RiskPoint> spec, Pageable pageable);

    /**
     * Paged listing of points whose state equals the given value.
     */
    Page<RiskPoint> findByState(Integer state, Pageable pageable);

    /**
     * Matches points whose riskDistrict association refers to the given district entity.
     */
    Page<RiskPoint> findByRiskDistrict(RiskDistrict riskDistrict, Pageable pageable);

    /**
     * 根据车间和名称查询
     * @param riskDistrict
     * @param name
     * @return
     */
    RiskPoint findFirstByRiskDistrictAndName(RiskDistrict riskDistrict, String name);

    /**
     * Redeclared with the concrete entity type; Spring Data supplies the implementation.
     */
    @Override
    RiskPoint save(RiskPoint riskPoint);

    /**
     * Deletes the given point entity through the standard repository implementation.
     */
    @Override
    void delete(RiskPoint riskPoint);

    /**
     * 车间下关联风险点个数
     *
     * @param riskDistrictId
     * @return
     */
    @Query("select count(id) from RiskPoint where riskDistrict.id = ?1")
    Long pointCountInRiskDistrict(Long riskDistrictId);

    /**
     * 根据名称查询
     * @param riskPointName
     * @return
     */
    RiskPoint findFirstByName(String riskPointName);


    /**
     * 查询风险点名称
     * @param id
     * @return
     */
    @Query("select name from RiskPoint where id = ?1")
    String findNameById(Long id);

    /**
     * 查询风险点评估历史记录
     * @param id
     * @param pageable
     * @return
     */
    @Query(value = "select id,'jha' as type, create_time as createTime from wwyt_risk_point_evaluation_jha  where risk_point_id = ?1 " +
            " union all select id,'scl' as type, create_time  as createTime  from wwyt_risk_point_evaluation_scl where risk_point_id = ?1 order by createTime desc",
            countQuery = "select count(*) from (select id from wwyt_risk_point_evaluation_jha where risk_point_id=?1 union all select id from wwyt_risk_point_evaluation_scl where risk_point_id=?1) re",
            nativeQuery = true)
    Page<RiskPointEvaluationHistoryId> findEvaluationHistoryById(Long id, Pageable pageable);
}
