/*
 * Wraps the matched areas' fences so they are returned as an object with an areas field.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import com.altetor.wwyt.pod.dto.PodAreaPointInfoDTO;

import lombok.Data;

/**
 * 区域内标签查询结果的区域围栏
 */
@Data
public class PodLabelSearchListDTO {
    private List<PodAreaPointInfoDTO> areas;
}
