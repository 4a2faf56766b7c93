package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 大屏查询标签绑定对象信息
 */
@Data
public class GetBigscreenBinderRequestDTO {
    // 绑定对象ID
    @NotNull(message = "id不能为空")
    private Long id;
    // 绑定类型（LabelBindTypeEnum 序号）
    @NotNull(message = "type不能为空")
    private Integer type;
}
