/*
 * Stores work safety certificates, with paging by type and queries sharing one in-progress filter:
 * state 2, with checkState null or not 1. The grouped statistics query limits that set to
 * certificates overlapping [start, end). With a window of 8:00 to 18:00, one running 6:00 to 9:00
 * counts, while one starting at 18:00 does not. It returns one Tuple per type and workLevel, read
 * by the aliases count, workLevel and type.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpWorkSafetyCert;

import java.util.Date;
import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpWorkSafetyCertDao extends JpaRepository<BpWorkSafetyCert, Long>, JpaSpecificationExecutor<BpWorkSafetyCert>,
        QuerydslPredicateExecutor<BpWorkSafetyCert> {

    @Override
    Page<BpWorkSafetyCert> findAll(Specification<BpWorkSafetyCert> spec, Pageable pageable);

    @Override
    BpWorkSafetyCert save(BpWorkSafetyCert bpWorkSafetyCert);


    @Override
    void delete(BpWorkSafetyCert bpWorkSafetyCert);

    Page<BpWorkSafetyCert> findByType(String cert, Pageable pageable);

    /**
     * The is NULL branch is needed because SQL treats checkState != 1 as unknown for null, which
     * would drop certificates with no checkState.
     */
    @Query("select count(m) from BpWorkSafetyCert m where m.state=2 and ( m.checkState is NULL or m.checkState != 1)")
    long specialWorkCount();

    /**
     * 统计进行中的作业--根据作业时间范围条件型统计作业类型条件,作业等级条件分组统计
     */
    @Query("select count(m) as count,m.workLevel as workLevel,m.type as type from BpWorkSafetyCert m where m.state=2 and ( m.checkState is NULL or m.checkState != 1) and (m.endTime >= ?1 and m.startTime < ?2) group by m.type,m.workLevel")
    List<javax.persistence.Tuple> inProgressCertsStats(Date specWorkStart, Date specWorkEnd);

    //需要告警的作业
    @Query("select m from BpWorkSafetyCert m where (m.jobFinished is null or m.jobFinished = 0) and m.checkState=1")
    List<BpWorkSafetyCert> findUnProcessedJob();

    /**
     * Lists the same rows that specialWorkCount counts.
     */
    @Query("select m from BpWorkSafetyCert m where m.state=2 and ( m.checkState is NULL or m.checkState != 1)")
    List<BpWorkSafetyCert> findInProgressingJob();

}
