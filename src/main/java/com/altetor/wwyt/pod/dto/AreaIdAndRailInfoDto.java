/*
 * Links a numeric area id to a list of rail DTOs.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

@Data
public class AreaIdAndRailInfoDto {
    /**
     * 区域id
     */
    private Long AreaId;

    /**
     * 围栏信息
     */
    private List<RailDto> railDtoList;
}
