package com.altetor.wwyt.modular.emergency.api;

import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandAddDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandInfoDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandListItemDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandPageQueryDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandUpdateDTO;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

/**
 * 应急管理安全岛业务类
 *
 */
@Validated
public interface ISafetyIslandApiService {

    /**
     * 根据tenantId和orgCode查询所有安全岛的列表信息
     *
     * @param tenantId 租户id
     * @param orgCode  组织code
     * @return 列表信息
     */
    List<SafetyIslandListItemDTO> listAll(@NotNull Long tenantId, @NotEmpty String orgCode);

    /**
     * 根据orgCode查询所有安全岛的列表信息
     *
     * @param orgCode  组织code
     * @return 列表信息
     */
    List<SafetyIslandListItemDTO> listAll(@NotEmpty String orgCode);

    /**
     * 分页查询
     *
     * @param params 分页查询参数
     * @return 分页信息
     */
    PageResult<SafetyIslandListItemDTO> page(SafetyIslandPageQueryDTO params);

    /**
     * 查询安全岛详情 -- 查询电子围栏、标签
     *
     * @param id id
     * @return 安全岛详情
     */
    SafetyIslandInfoDTO detail(@NotNull Long id);

    /**
     * 新增安全岛
     *
     * @param safetyIslandAddDTO 安全岛新增参数
     * @return 安全岛id
     */
    Long addSafetyIsLand(@Valid SafetyIslandAddDTO safetyIslandAddDTO);

    /**
     * 修改安全岛 -- 修改安全岛的基本信息
     *
     * @param safetyIslandUpdateDTO 安全岛修改参数
     */
    void updateSafetyIsLand(SafetyIslandUpdateDTO safetyIslandUpdateDTO);

    /**
     * 删除安全岛
     *
     * @param id id
     */
    void delete(@NotNull Long id);

}
