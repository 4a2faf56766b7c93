/*
 * Stores system video records keyed by a Long id, with a native SQL lookup from a video's IP to
 * its AREA_ID.
 */
package com.altetor.wwyt.bp.repository;

import com.altetor.wwyt.bp.entity.BpSystemVideo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface BpSystemVideoDao extends JpaRepository<BpSystemVideo, Long>, JpaSpecificationExecutor<BpSystemVideo> {

    @Override
    Page<BpSystemVideo> findAll(Specification<BpSystemVideo> specification, Pageable pageable);

    @Override
    BpSystemVideo save(BpSystemVideo bpVideo);


    @Override
    void delete(BpSystemVideo bpVideo);

    /**
     * Runs native SQL against wwyt_bp_system_video. It returns null when no row has the IP, and
     * more than one row raises a result-size exception.
     */
    @Query(value = "select AREA_ID from wwyt_bp_system_video where IP = ?1", nativeQuery = true)
    Long findByVideoIp(String ip);
}
