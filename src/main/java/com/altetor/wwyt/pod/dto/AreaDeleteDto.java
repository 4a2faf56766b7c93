/*
 * Holds the ids needed to delete one area, plus the RailDto list of its fences, through Lombok
 * accessors.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

/**
 * 删除区域：区域ID、开放平台区域ID及其围栏
 */
@Data
public class AreaDeleteDto {
    private Long id;
    private String buildId;
    private String openAreaId;
    // 区域的围栏
    private List<RailDto> railFieldsJson;
}
