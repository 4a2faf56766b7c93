/*
 * Spring Data JPA repository for RiskEvaluationRepo, the evaluation records attached to risk
 * points. Two bulk JPQL updates run in their own transactions and set the state of every other
 * evaluation of one type under a risk point, leaving one id out. The static variant changes only
 * rows with no workSafetyCertId. Because they are @Modifying queries, they bypass entities already
 * loaded in the persistence context, which can then hold stale state. A null excludeId makes the
 * comparison unknown in SQL, so no row would be updated. findMostImportantRepoForRiskPoint sorts
 * by riskLevel ascending, then createTime descending, so the first element has the lowest
 * riskLevel value and is the newest among ties.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskEvaluationRepo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Supports Specification and Querydsl predicate queries in addition to CRUD.
 */
public interface RiskEvaluationRepoDao extends JpaRepository<RiskEvaluationRepo, Long>,QuerydslPredicateExecutor<RiskEvaluationRepo> {

    /**
     * Paged query whose filter comes from the caller's Specification.
     */
    Page<RiskEvaluationRepo> findAll(Specification<RiskEvaluationRepo> spec, Pageable pageable);

    @Override
    RiskEvaluationRepo save(RiskEvaluationRepo riskEvaluationRepo);

    @Override
    void delete(RiskEvaluationRepo riskEvaluationRepo);


    /**
     * 把风险点下其他无作业证的同类型评估更新为指定状态
     *
     * @param riskPointId
     * @param type
     * @param state
     * @param excludeId
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update RiskEvaluationRepo set state=:state where workSafetyCertId is NULL and riskPoint.id=:riskPointId and type=:type and id != :excludeId")
    void updateStateForStaticEvaluationOfRiskPoint(@Param("riskPointId") Long riskPointId, @Param("type") String type, @Param("state") int state, @Param("excludeId") Long excludeId);

    /**
     * 把风险点下其他同类型评估更新为指定状态
     *
     * @param riskPointId
     * @param type
     * @param state
     * @param excludeId
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query("update RiskEvaluationRepo set state=:state where riskPoint.id=:riskPointId and type=:type and id != :excludeId")
    void updateStateForEvaluationOfRiskPoint(@Param("riskPointId") Long riskPointId, @Param("type") String type, @Param("state") int state, @Param("excludeId") Long excludeId);

    /**
     * 获取一个风险点指定状态的评估库
     *
     * @param riskPointId
     * @param state
     * @return
     */
    List<RiskEvaluationRepo> findByRiskPointIdAndState(Long riskPointId, int state);


    /**
     * 获取指定类型，状态，风险点下的评估库，按风险等级升序、创建时间降序排列
     *
     * @param riskPointId
     * @return
     */
    @Query("select m from RiskEvaluationRepo m where riskPoint.id=?1 and type=?2 and state=?3 order by riskLevel asc,createTime desc")
    List<RiskEvaluationRepo> findMostImportantRepoForRiskPoint(Long riskPointId, String type, int state);


    /**
     * Returns the row with the highest id among those of the given type and state, or null if
     * there is none.
     */
    RiskEvaluationRepo findFirstByTypeAndStateOrderByIdDesc(String evaluationRepoTypeStatic, Integer state);

}
