/*
 * Repository for camera-to-area links, deleted and read by camera id.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodCameraAreaRef;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PodCamreaAreaRefDao extends JpaRepository<PodCameraAreaRef,Long> {

    void deleteByCameraId(Long cameraId);

    /**
     * Returns the openAreaId of the camera's link, or null when none exists.
     */
    @Query("select e.openAreaId from PodCameraAreaRef e where e.cameraId=?1")
    String findAreaIdByCameraId(Long cameraId);
}
