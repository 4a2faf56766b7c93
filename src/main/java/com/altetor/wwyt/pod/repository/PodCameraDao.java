/*
 * Repository for cameras, with soft delete, lookup by name and paged listing per build.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodCamera;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface PodCameraDao extends JpaRepository<PodCamera, Long> {

    /**
     * Overrides the inherited deleteById to set deleteFlag to 1 instead of removing the row.
     */
    @Override
    @Transactional
    @Modifying
    @Query("update PodCamera s set s.deleteFlag = 1 where s.id =?1")
    void deleteById(Long id);

    PodCamera findByName(String cameraName);

    Page<PodCamera> findByBuildId(String buildId, Pageable pageable);
}
