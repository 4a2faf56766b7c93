/*
 * Big-screen card for one risk area, bundling the area's display details with its list of
 * PodSingleCard entries.
 */
package com.altetor.wwyt.pod.dto;

import java.util.List;

import com.altetor.wwyt.pod.entity.PodSingleCard;

import lombok.Data;

/**
 * 风险区域及其两单三卡（大屏卡片）
 */
@Data
public class SingleCardDto {
    // 风险区域ID
    private Long id;
    private String name;
    private String level;
    // 详情地址
    private String url;
    private String createPerson;
    private Boolean flag;
    private List<PodSingleCard> singleCards;
}
