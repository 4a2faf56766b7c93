/*
 * Service contract for evacuation areas built on MyBatis-Plus IService: listing by plan, create,
 * read, update, delete by one id or many, paged listing from a request DTO, and a big-screen list
 * per plan. @Validated has Spring check the @NotNull parameter constraints when a method is called
 * through the bean proxy.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaGetResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaListReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaPageResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaSaveReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.EvacuationAreaUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.EvacuationAreaDO;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

@Validated
public interface EvacuationAreaService extends IService<EvacuationAreaDO> {


    /**
     * Both the plan id and the tenant id must be non-null; a null fails method validation before
     * the implementation runs.
     */
    List<EvacuationAreaDO> listByRehearsePlan(@NotNull Long planId, @NotNull Long tenentId);

    /**
     * 逃生区域添加方法
     * @param saveReqDTO
     */
    void save(EvacuationAreaSaveReqDTO saveReqDTO);

    /**
     * 逃生区域查询方法
     * @param id
     * @return
     */
    EvacuationAreaGetResDTO getEvacuationArea(Long id);

    /**
     * 逃生区域更新方法
     * @param updateReqDTO
     */
    void update(EvacuationAreaUpdateReqDTO updateReqDTO);

    /**
     * 删除逃生区域
     * @param id
     */
    void deleteAreaId(Long id);


    /**
     * Batch form of deleteAreaId that takes a list of ids.
     */
    void delete(List<Long> ids);
    /**
     * 逃生区域分页
     * @param listReqDTO
     */
    PageResult<EvacuationAreaPageResDTO> listEvacuationArea(EvacuationAreaListReqDTO listReqDTO);

    /**
     * 大屏逃生区列表
     * @param emergencyPlanId 预案Id
     * @return
     */
    List<EvacuationAreaPageResDTO> listBigScreenEvacuationArea(Long emergencyPlanId);
}
