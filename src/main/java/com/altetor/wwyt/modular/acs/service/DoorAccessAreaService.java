package com.altetor.wwyt.modular.acs.service;

import com.altetor.wwyt.pod.dto.RailDto;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

@Validated
public interface DoorAccessAreaService {

    /**
     * 根据门禁区域Id：查询关联 围栏列表 信息
     *
     * @param doorAccessAreaId doorAccessAreaId
     * @param tenantId tenantId
     * @param orgCode orgCode
     * @return RailDto List
     */
    List<RailDto> listAllByDoorAccessAreaId(@NotNull Long doorAccessAreaId, @NotNull Long tenantId, @NotEmpty String orgCode);
}
