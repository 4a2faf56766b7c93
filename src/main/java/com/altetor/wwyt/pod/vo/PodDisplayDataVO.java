/*
 * count is an int, so it defaults to 0 when unset.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

/**
 * 按岗位/车辆类型分组的数量
 */
@Data
public class PodDisplayDataVO {
    private Long id;
    private String name;
    private int count;
}
