/*
 * Query for last known positions within a millisecond time window. Bean Validation requires both
 * bounds, while rails, macs and location carry no constraint.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import javax.validation.constraints.NotNull;

import com.altetor.wwyt.pod.dto.request.PodAreaRailDTO;

import lombok.Data;

/**
 * 最后位置查询：时间为毫秒时间戳
 */
@Data
public class LastLocationReqDTO {
    // 限定围栏，空表示不限
    private List<PodAreaRailDTO> rails;
    // 限定标签sn，空表示不限
    private List<String> macs;
    @NotNull(message = "startTime不能为空")
    private Long startTime;
    @NotNull(message = "endTime不能为空")
    private Long endTime;
    // 附近搜索的中心点
    private LocationReqDTO location;
}
