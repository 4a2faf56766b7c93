/*
 * View object joining an access controller record to its area: record id, area id and area name,
 * controller numbers, tenant id and organisation code. Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.altetor.wwyt.pod.controller.vo;

import lombok.Data;

@Data
public class PodAccessControllerAreaVO {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private String id;
    /**
     * 所属区域id
     */
    private Long areaTreeNodeId;
    /**
     * 门禁控制器编号
     */
    private String gateMacs;
    /**
     * 租户id
     */
    private Long tenentId;
    /**
     * 所属院系id
     */
    private String orgCode;

    /**
     * 区域名称
     */
    private String areaTreeName;
}
