package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.entity.PodAreaType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * <p>场地类型服务类</p>
 *
 */
public interface PodAreaTypeService {

    /**
     * 添加场地类型
     *
     * @param areaType 场地类型
     */
    void add(PodAreaType areaType) throws Exception;

    /**
     * 更新场地类型
     *
     * @param areaType 场地类型
     */
    void update(PodAreaType areaType) throws Exception;

    /**
     * 分页查询场地类型
     *
     * @param pageable 分页参数
     * @return Page<PodAreaType>
     */
    Page<PodAreaType> findByPage(Pageable pageable);

    /**
     * 删除
     *
     * @param id
     */
    void delete(Long id);

    /**
     * Loads one area type by its id.
     */
    PodAreaType findById(Long id);
}
