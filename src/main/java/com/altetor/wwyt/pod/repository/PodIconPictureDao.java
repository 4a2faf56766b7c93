/*
 * Repository for icon pictures per build. The defaults query takes a build's six lowest IDs, using
 * MySQL limit 0,6. selectNewDefault4 takes the four highest IDs above 6; for example, a build with
 * IDs 1 to 10 gives 10, 9, 8, 7.
 */
package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodIconPicture;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface PodIconPictureDao extends JpaRepository<PodIconPicture, Long> , JpaSpecificationExecutor<PodIconPicture> {
    List<PodIconPicture> findByBuildId(String buildId);

    //默认的6个图片
    @Query(value = "select * from  wwyt_pod_icon_picture  where BUILD_Id = ?1 order by ID asc limit 0,6", nativeQuery = true)
    List<PodIconPicture> selectDefault(String buildId);

    //新增的 默认 4个图片
    @Query(value = "select * from  wwyt_pod_icon_picture where BUILD_Id = ?1 and ID > 6 order by ID desc limit 4", nativeQuery = true)
    List<PodIconPicture> selectNewDefault4(String buildId);

}
