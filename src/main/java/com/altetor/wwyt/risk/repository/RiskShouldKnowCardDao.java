/*
 * Spring Data JPA repository for RiskShouldKnowCard. Besides CRUD and paged Specification queries,
 * it looks up a district's card by the district id.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskShouldKnowCard;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * findFirstByRiskDistrictId returns only the first matching card, or null when the district has
 * none.
 */
public interface RiskShouldKnowCardDao  extends JpaRepository<RiskShouldKnowCard, Long> {

    Page<RiskShouldKnowCard> findAll(Specification<RiskShouldKnowCard> spec, Pageable pageable);

    @Override
    RiskShouldKnowCard save(RiskShouldKnowCard riskShouldKnowCard);

    @Override
    void delete(RiskShouldKnowCard riskShouldKnowCard);

    /**
     * 根据风险车间Id查找风险告知卡
     * @param riskDistrictId
     * @return
     */
    RiskShouldKnowCard findFirstByRiskDistrictId(Long riskDistrictId);
}
