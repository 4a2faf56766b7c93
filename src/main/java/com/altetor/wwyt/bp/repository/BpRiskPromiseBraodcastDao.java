/*
 * Reads risk-promise broadcasts that carry a String date. It offers an exact-day lookup and two
 * newest-first lists whose length the Pageable caps.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpRiskPromiseBraodcast;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpRiskPromiseBraodcastDao extends JpaRepository<BpRiskPromiseBraodcast, Long>, JpaSpecificationExecutor<BpRiskPromiseBraodcast>, QuerydslPredicateExecutor<BpRiskPromiseBraodcast> {

    @Override
    Page<BpRiskPromiseBraodcast> findAll(Specification<BpRiskPromiseBraodcast> specification, Pageable pageable);

    @Override
    BpRiskPromiseBraodcast save(BpRiskPromiseBraodcast bpRiskPromiseBraodcast);

    @Override
    void delete(BpRiskPromiseBraodcast bpRiskPromiseBraodcast);

    /**
     * Returns the first broadcast whose date equals the argument, or null if there is none.
     */
    BpRiskPromiseBraodcast findFirstByDate(String today);

    /**
     * Returns entries dated on or before today, latest first; a PageRequest of size 1 gives the
     * single newest. Dates compare as strings, so the order is chronological only for zero-padded,
     * year-first text.
     */
    @Query("select m from BpRiskPromiseBraodcast m where m.date <=?1 order by m.date desc")
    List<BpRiskPromiseBraodcast> findLastest(String today, Pageable pageable);

    @Query("select m from BpRiskPromiseBraodcast m order by m.updateTime desc")
    List<BpRiskPromiseBraodcast> findLastestOne(Pageable pageable);
}
