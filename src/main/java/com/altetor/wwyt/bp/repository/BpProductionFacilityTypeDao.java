/*
 * Manages facility types, with a name lookup and a bulk update that recomputes a type's number
 * from the facilities that reference it.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpProductionFacilityType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface BpProductionFacilityTypeDao extends JpaRepository<BpProductionFacilityType, Long>, JpaSpecificationExecutor<BpProductionFacilityType> {

    @Override
    Page<BpProductionFacilityType> findAll(Specification<BpProductionFacilityType> specification, Pageable pageable);

    @Override
    BpProductionFacilityType save(BpProductionFacilityType bpProductionFacilityType);


    @Override
    void delete(BpProductionFacilityType bpProductionFacilityType);

    /**
     * Returns null when no type has this name.
     */
    BpProductionFacilityType findByName(String name);

    /**
     * Sets number to the count of facilities whose type equals id, so three such facilities give
     * 3. As a bulk update it skips the persistence context, so types already loaded keep the old
     * value.
     */
    @Transactional
    @Modifying
    @Query("update BpProductionFacilityType set number=(select count(m) from BpProductionFacility m where type=?1) where id=?1")
    void updateDeviceCount(Long id);
}
