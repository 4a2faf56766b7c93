/*
 * Spring Data JPA repository for Supply entities, adding a bulk delete by ids, a projection that
 * joins each supply to its icon path for one tenant and org, and a derived lookup of the supplies
 * that use an icon.
 */
package com.altetor.wwyt.modular.emergency.repo;

import com.altetor.wwyt.modular.emergency.entity.Supply;
import com.altetor.wwyt.modular.emergency.entity.SupplyVo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface SupplyDao extends JpaRepository<Supply, Long>, JpaSpecificationExecutor<Supply> {

	@Modifying
	@Transactional(rollbackFor = Exception.class)
	@Query("delete from Supply s where s.id in (?1) ")
	void deleteByIds(Long[] ids);

	/**
	 * The left join keeps supplies whose icon is missing; for those, the path passed to the
	 * SupplyVo constructor is null.
	 */
	@Query("select new com.altetor.wwyt.modular.emergency.entity.SupplyVo(s.id,s.buildId,s.name,s.iconId,i.path,s.lng,s.lat,s.x,s.y,s.remark) from " +
			"Supply s left join SupplyIcon i on s.iconId = i.id where s.tenentId = ?1 and s.orgCode = ?2 ")
	List<SupplyVo> findByTenentIdAndOrgCode(Long tenentId, String orgCode);

    /**
     * Derived query on iconId; returns an empty list when no supply uses the icon.
     */
    List<Supply> findByIconId(Long iconId);
}
