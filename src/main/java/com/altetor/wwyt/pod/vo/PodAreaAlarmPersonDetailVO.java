/*
 * Lombok @Data holder that ties an area to one person's SN, name, department, chief and icon id.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

@Data
public class PodAreaAlarmPersonDetailVO {

    private Long areaId;

    private String areaName;

    private String sn;

    private String name;

    private String departName;

    private String departChiefName;

    private Long personId;

    private Long iconId;
}
