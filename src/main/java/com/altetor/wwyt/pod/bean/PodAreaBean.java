/*
 * Lombok data holder for an area: its ids, name and list of rails.
 */
package com.altetor.wwyt.pod.bean;

import com.altetor.wwyt.pod.dto.RailDto;

import java.util.List;

import lombok.Data;

@Data
public class PodAreaBean {
    private Long id;
    private String openAreaId;
    private String areaName;
    private List<RailDto> rails;
}
