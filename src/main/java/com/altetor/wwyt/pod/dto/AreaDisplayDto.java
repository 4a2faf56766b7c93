/*
 * Carries an area's numeric id, name, alarm context text and platform area id string, with Lombok
 * accessors.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

@Data
public class AreaDisplayDto {
    /**
     * 主键ID
     */
    private Long id;

    /**
     *名称
     */
    private String areaName;

    /**
     * 报警上下文
     */
    private String alarmContext;

    /**
     * 区域id
     */
    private String openAreaId;



}
