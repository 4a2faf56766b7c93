/*
 * Spring Data JPA repository for RiskEmergencyCard. Besides CRUD and paged Specification queries,
 * it finds a district's card by district id.
 */
package com.altetor.wwyt.risk.repository;

import com.altetor.wwyt.risk.entity.RiskEmergencyCard;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * findFirstByRiskDistrictId returns only the first matching card, or null, even if a district has
 * several.
 */
public interface RiskEmergencyCardDao extends JpaRepository<RiskEmergencyCard, Long> {

    Page<RiskEmergencyCard> findAll(Specification<RiskEmergencyCard> spec, Pageable pageable);

    @Override
    RiskEmergencyCard save(RiskEmergencyCard riskEmergencyCard);

    @Override
    void delete(RiskEmergencyCard riskEmergencyCard);

    /**
     * 根据风险车间Id查找应急告知卡
     *
     * @param riskDistrictId
     * @return
     */
    RiskEmergencyCard findFirstByRiskDistrictId(Long riskDistrictId);

}
