/*
 * Paged filter for access records; page defaults to 1 and size to 10.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.Min;

import lombok.Data;

/**
 * 门禁进出记录查询（导出时不分页）
 * 时间格式 yyyy-MM-dd HH:mm:ss
 */
@Data
public class PodAccessRecordRequestPageDTO {
    // 页码，从1开始
    @Min(value = 1, message = "page必须大于0")
    private Integer page = 1;
    @Min(value = 1, message = "size必须大于0")
    private Integer size = 10;
    // 姓名或定位卡SN
    private String keyword;
    // 区域树节点
    private Long areaTreeNodeId;
    // 进出类型 0进入 1离开
    private Integer accessType;
    private String startTime;
    private String endTime;
}
