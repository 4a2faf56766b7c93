/*
 * Stores storage tanks, with lookups by area and by code and a count that checks for code clashes
 * while ignoring one tank.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpStorageTank;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface BpStorageTankDao extends JpaRepository<BpStorageTank, Long>, JpaSpecificationExecutor<BpStorageTank>, QuerydslPredicateExecutor<BpStorageTank> {

    @Override
    Page<BpStorageTank> findAll(Specification<BpStorageTank> specification, Pageable pageable);

    @Override
    BpStorageTank save(BpStorageTank bpStorageTank);


    @Override
    void delete(BpStorageTank bpStorageTank);

    List<BpStorageTank> findByBpStorageTankArea(Long id);

    /**
     * Returns a list, so duplicate codes come back together; the list is empty when none match.
     */
    List<BpStorageTank> findByCode(String code);

    /**
     * Counts the other tanks holding the code: if tanks 5 and 9 both have it, passing 5 gives 1.
     */
    @Query("select count(m) from BpStorageTank m where code=?1 and id != ?2")
    Long countOfCodeExcludeId(String code, Long id);
}
