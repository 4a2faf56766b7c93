/*
 * Declares the service for alarm shield configurations of areas. It covers lookup by a single area
 * id or by a list of area ids, creation and editing from separate request DTOs, paged listing that
 * returns view objects instead of entities, deletion by id, and fetching every configuration.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.request.PodAlarmShieldAddRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAlarmShieldEditRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmShieldListRequestDTO;
import com.altetor.wwyt.pod.entity.PodAreaAlarmShield;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodAreaAlarmShieldVO;

import java.util.List;

public interface PodAreaAlarmShieldService {

    /**
     * 根据区域id获取配置信息
     * @param areaId
     * @return
     */
    List<PodAreaAlarmShield> getByAreaId(Long areaId);

    /**
     * 新增屏蔽配置
     * @param param
     */
    void save(PodAlarmShieldAddRequestDTO param);

    /**
     * 编辑屏蔽配置
     * @param param
     */
    void edit(PodAlarmShieldEditRequestDTO param);

    /**
     * 分页查询区域屏蔽配置
     * @param param
     * @return
     */
    PageData<PodAreaAlarmShieldVO> getPage(PodAreaAlarmShieldListRequestDTO param);

    /**
     * 删除屏蔽配置
     * @param id
     */
    void delete(Long id);

    /**
     * Batch lookup over a list of area ids; unlike getByAreaId, it also takes an org code and
     * tenant id as arguments.
     */
    List<PodAreaAlarmShield> getByAreaIds(List<Long> areaIds, String orgCode, Long tenantId);

    /**
     * 获取所有的配置
     * @return
     */
    List<PodAreaAlarmShield> findAll();
}
