/*
 * Lombok-generated data holder pairing an area's id and name with one person's sn, name,
 * department, department chief and icon.
 */
package com.altetor.wwyt.pod.vo;

import lombok.Data;

@Data
public class PodStayTimeOutVO {
    private Long areaId;

    private String areaName;

    private String sn;

    private String name;

    private String departName;

    private String departChiefName;

    private Long personId;

    private Long iconId;

}
