/*
 * Declares map upload from a multipart request, saving settings, and reading the map entity or map
 * type. Uploads take buildId as String, but the reads take it as Long.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodMapEntity;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface PodMapService {

	public void mapUpload(String buildId, MultipartHttpServletRequest multipartRs);

    PodMapEntity getMapSetting(Long buildId, String orgCode);

    void saveSetting(String buildId);

	public String getMapType(Long buildId, String orgCode);
}
