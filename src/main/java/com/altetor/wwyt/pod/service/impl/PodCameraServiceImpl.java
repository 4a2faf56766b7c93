/*
 * Stores pod cameras together with a link row that ties each camera to an open area and a build,
 * and keeps the two tables in step. Adding saves the camera and then its link, updating rewrites
 * both, and deleting removes both. Paging fills each camera's open area id back in from the link
 * table. The class-level @Transactional makes each method's writes commit or roll back together.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.pod.entity.PodCamera;
import com.altetor.wwyt.pod.entity.PodCameraAreaRef;
import com.altetor.wwyt.pod.repository.PodCameraDao;
import com.altetor.wwyt.pod.repository.PodCamreaAreaRefDao;
import com.altetor.wwyt.pod.service.PodCameraService;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodCameraServiceImpl implements PodCameraService {

	@Autowired
	private PodCameraDao podCameraDao;
	@Autowired
	private PodCamreaAreaRefDao podCamreaAreaRefDao;

	@Override
	public void addCamera(PodCamera podCamera) {
		// The link needs the id assigned on save, so it is read from the returned entity rather
		// than from the argument.
		PodCamera save = podCameraDao.save(podCamera);
		PodCameraAreaRef podCameraAreaRef = new PodCameraAreaRef();
		podCameraAreaRef.setOpenAreaId(podCamera.getOpenAreaId());
		podCameraAreaRef.setBuildId(podCamera.getBuildId());
		podCameraAreaRef.setCameraId(save.getId());
		podCamreaAreaRefDao.save(podCameraAreaRef);
	}

	@Override
	public void deleteCamera(Long id) {
		podCameraDao.deleteById(id);
		podCamreaAreaRefDao.deleteByCameraId(id);
	}

	@Override
	public void updateCamera(PodCamera podCamera) {
		// The camera must already exist, because Optional.get throws NoSuchElementException when
		// no row has this id.
		PodCamera oldEntity = podCameraDao.findById(podCamera.getId()).get();
        UpdateTool.copyNullProperties(oldEntity, podCamera);
		podCameraDao.save(podCamera);
		
		
		// Removing the old links before inserting one built from the saved camera replaces the
		// area assignment instead of adding to it.
		podCamreaAreaRefDao.deleteByCameraId(podCamera.getId());
		PodCameraAreaRef podCameraAreaRef = new PodCameraAreaRef();
		podCameraAreaRef.setOpenAreaId(podCamera.getOpenAreaId());
		podCameraAreaRef.setBuildId(podCamera.getBuildId());
		podCameraAreaRef.setCameraId(podCamera.getId());
		podCamreaAreaRefDao.save(podCameraAreaRef);
	}

	@Override
	public Page<PodCamera> findByPage(String buildId, Pageable pageable) {
		Page<PodCamera> byBuildId = podCameraDao.findByBuildId(buildId, pageable);
		// Each camera on the page costs one extra query to fetch its open area id from the link
		// table.
		byBuildId.getContent().forEach(item->{
			item.setOpenAreaId(podCamreaAreaRefDao.findAreaIdByCameraId(item.getId()));
		});
		return byBuildId;
	}

	@Override
	public PodCamera findByName(String name) {
		PodCamera byName = podCameraDao.findByName(name);
		return byName;
	}

}
