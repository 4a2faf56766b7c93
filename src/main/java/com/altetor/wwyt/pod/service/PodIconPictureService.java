/*
 * Declares per-build icon listing, insert and update, and a name search that takes its tenant as
 * Integer.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodIconPicture;

import java.util.List;

public interface PodIconPictureService {
    List<PodIconPicture> selectAllByBuildId(String buildId);

    void update(PodIconPicture picture);

    void insert(PodIconPicture picture);

    List<PodIconPicture> searchIconList(String name, String buildId, Integer tenentId);
}
