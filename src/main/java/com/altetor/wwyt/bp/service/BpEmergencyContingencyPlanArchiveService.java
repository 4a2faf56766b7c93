package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlanArchive;

/**
 * 应急预案存档接口
 *
 * @Title BpEmergencyContingencyPlanArchiveService
 */
public interface BpEmergencyContingencyPlanArchiveService {

    /**
     * 删除
     */
    void delete(Long id);

    /**
     * 获取详情
     */
    BpEmergencyContingencyPlanArchive findById(Long id);

    /**
     * 根据id归档
     *
     * @param id id
     */
    void archive(Long id);
}
