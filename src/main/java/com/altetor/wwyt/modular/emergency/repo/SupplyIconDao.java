/*
 * Spring Data JPA repository for supply icons, with listing per tenant and org, a native-SQL
 * delete by id, and a lookup of one icon by path within a tenant and org.
 */
package com.altetor.wwyt.modular.emergency.repo;

import com.altetor.wwyt.modular.emergency.entity.SupplyIcon;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface SupplyIconDao extends JpaRepository<SupplyIcon, Long>, JpaSpecificationExecutor<SupplyIcon> {

    List<SupplyIcon> findByTenentIdAndOrgCode(Long tenentId, String orgCode);

    /**
     * Replaces the inherited deleteById with a native delete on wwyt_pod_supply_icon, so an id
     * with no row simply affects zero rows.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @Modifying
    @Query(value = "delete from wwyt_pod_supply_icon where id = ?1", nativeQuery = true)
    void deleteById(Long id);

    /**
     * Returns null when nothing matches, and Spring Data fails if more than one row matches.
     */
    SupplyIcon findByPathAndTenentIdAndOrgCode(String path, Long tenentId, String orgCode);
}
