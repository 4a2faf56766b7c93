/*
 * Wraps the area list so it is returned as an object with an areas field.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import com.altetor.wwyt.pod.dto.PodAreaPointInfoDTO;

import lombok.Data;

/**
 * 区域树节点下各区域的围栏（经纬度）
 */
@Data
public class PodAreaTreeAreaPointVO {
    private List<PodAreaPointInfoDTO> areas;
}
