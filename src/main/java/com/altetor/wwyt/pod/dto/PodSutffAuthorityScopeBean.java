package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

/**
 * 角色的部门数据范围
 * type：0 本部门，1 本部门及下级，2 全公司，3 指定部门；ids 为指定的部门id
 */
@Data
public class PodSutffAuthorityScopeBean {
    private Integer type;
    /**
     * Department ids used when type is 3; the other types name their scope without ids.
     */
    private List<Long> ids;
}
