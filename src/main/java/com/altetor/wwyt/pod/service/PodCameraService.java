/*
 * Declares create, update, delete by id and lookup by name for PodCamera records. Build-scoped
 * paging uses Spring Data Page and Pageable.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodCamera;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PodCameraService {

	public void addCamera(PodCamera camera);

	public void deleteCamera(Long id);

	public void updateCamera(PodCamera camera);

	public Page<PodCamera> findByPage(String buildId, Pageable pageable);

    PodCamera findByName(String name);
}
