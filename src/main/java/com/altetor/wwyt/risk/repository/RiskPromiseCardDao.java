/*
 * Spring Data JPA repository for RiskPromiseCard. Besides CRUD and paged Specification queries, it
 * fetches the card belonging to a district.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskPromiseCard;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * findFirstByRiskDistrictId returns a single card, or null, even if a district has several cards.
 */
public interface RiskPromiseCardDao extends JpaRepository<RiskPromiseCard, Long> {

    Page<RiskPromiseCard> findAll(Specification<RiskPromiseCard> spec, Pageable pageable);

    @Override
    RiskPromiseCard save(RiskPromiseCard riskPromiseCard);

    @Override
    void delete(RiskPromiseCard riskPromiseCard);

    /**
     * 根据车间id获取车间安全承诺
     * @param riskDistrictId
     * @return
     */
    RiskPromiseCard findFirstByRiskDistrictId(Long riskDistrictId);

}
