/*
 * Spring Data JPA repository for PodSingleCard; besides derived lookups it offers JPQL queries
 * that pair each card with its PodRiskRail inside a PodSingleCardDto.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.dto.PodSingleCardDto;
import com.altetor.wwyt.pod.entity.PodSingleCard;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface PodSingleCardDao
		extends JpaRepository<PodSingleCard, Long>, JpaSpecificationExecutor<PodSingleCard> {

	List<PodSingleCard> findByRiskRailId(Long riskRailId);

	/**
	 * Single-result derived query: more than one matching row makes Spring Data throw rather than
	 * pick one.
	 */
	PodSingleCard findByNumberAndBuildId(String number, String buildId);

	/**
	 * The left join keeps cards whose riskRailId matches no rail, passing a null rail to the DTO
	 * constructor.
	 */
	@Query(value = "select new com.altetor.wwyt.pod.dto.PodSingleCardDto(sc,rr) from PodSingleCard sc left join PodRiskRail rr on sc.riskRailId = rr.id where sc.buildId = ?1", nativeQuery = false)
	List<PodSingleCardDto> findByBuildId(String buildId);

	@Query(value = "select new com.altetor.wwyt.pod.dto.PodSingleCardDto(sc,rr) from PodSingleCard sc left join PodRiskRail rr on sc.riskRailId = rr.id where sc.tenentId = ?1 and sc.orgCode = ?2 and sc.type = ?3", nativeQuery = false)
	List<PodSingleCardDto> findEmergencyCardDto(Long tenentId, String orgCode, String type);

	/**
	 * No filter, so every card of every tenant and build is returned.
	 */
	@Query(value = "select new com.altetor.wwyt.pod.dto.PodSingleCardDto(sc,rr) from PodSingleCard sc left join PodRiskRail rr on sc.riskRailId = rr.id", nativeQuery = false)
	List<PodSingleCardDto> findAllDto();

	PodSingleCard findByNumber(String cardNumber);

	List<PodSingleCard> findByTypeAndTenentIdAndOrgCode(String type, Long tenentId, String orgCode);

	List<PodSingleCard> findByIdIn(List<Long> cardIdList);

}
