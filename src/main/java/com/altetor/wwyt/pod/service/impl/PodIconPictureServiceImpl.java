package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodIconPicture;
import com.altetor.wwyt.pod.repository.PodIconPictureDao;
import com.altetor.wwyt.pod.service.PodIconPictureService;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 图标图片 (icons uploaded per building)
 */
@Service
public class PodIconPictureServiceImpl implements PodIconPictureService {

    @Autowired
    private PodIconPictureDao podIconPictureDao;

    @Override
    public List<PodIconPicture> selectAllByBuildId(String buildId) {
        return podIconPictureDao.findByBuildId(buildId);
    }

    /**
     * Saves the picture again; its update time marks it as the latest used.
     */
    @Override
    public void update(PodIconPicture picture) {
        // The update time is set here on every call, replacing any value the caller set.
        picture.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        podIconPictureDao.save(picture);
    }

    @Override
    public void insert(PodIconPicture picture) {
        // Saved as given; unlike update, no update time is set.
        podIconPictureDao.save(picture);
    }

    /**
     * Called as (buildId, employeeId, displaySize) by the icon list: the icons of the building
     * in upload order, at most displaySize of them (all when null).
     */
    @Override
    public List<PodIconPicture> searchIconList(String buildId, String employeeId, Integer displaySize) {
        // Sorted by ascending id. A picture with a null id makes the comparator throw.
        List<PodIconPicture> icons = podIconPictureDao.findByBuildId(buildId).stream()
                .sorted(Comparator.comparing(PodIconPicture::getId))
                .collect(Collectors.toList());
        // A negative displaySize is treated like null, and all icons are returned. The result is a
        // subList view of the sorted list.
        if (displaySize != null && displaySize >= 0 && icons.size() > displaySize) {
            return icons.subList(0, displaySize);
        }
        return icons;
    }
}
