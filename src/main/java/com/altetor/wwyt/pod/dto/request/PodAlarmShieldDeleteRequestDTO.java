/*
 * Identifies the alarm shield to delete; a missing id fails validation.
 */
package com.altetor.wwyt.pod.dto.request;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 删除报警屏蔽
 */
@Data
public class PodAlarmShieldDeleteRequestDTO {
    @NotNull(message = "id不能为空")
    private Long id;
}
