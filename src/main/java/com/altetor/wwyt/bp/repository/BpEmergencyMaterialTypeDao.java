/*
 * Repository for BpEmergencyMaterialType entities with JPA CRUD, Specification paging and
 * Querydsl, plus a name count and a bulk update that sets a type's materialCount to the number of
 * BpEmergencyMaterial rows referring to it.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpEmergencyMaterialType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 应急物资类型Dao
 * </p>
 */
public interface BpEmergencyMaterialTypeDao
        extends JpaRepository<BpEmergencyMaterialType, Long>, JpaSpecificationExecutor<BpEmergencyMaterialType>, QuerydslPredicateExecutor<BpEmergencyMaterialType> {

    @Override
    Page<BpEmergencyMaterialType> findAll(Specification<BpEmergencyMaterialType> specification, Pageable pageable);

    @Override
    BpEmergencyMaterialType save(BpEmergencyMaterialType emergencyMaterialType);

    @Override
    void delete(BpEmergencyMaterialType emergencyMaterialType);

    /**
     * Number of types with exactly this name; zero means the name is free.
     */
    Integer countByName(String name);

    /**
     * Bulk JPQL update that recounts from the database, so material changes must be flushed first;
     * it bypasses the persistence context, so type entities already loaded keep their old count.
     */
    @Transactional
    @Modifying
    @Query("update BpEmergencyMaterialType t set materialCount=(select count(m) from BpEmergencyMaterial m where m.materialTypeId=t.id) where t.id=?1")
    void updateMaterialCount(Long id);
}
