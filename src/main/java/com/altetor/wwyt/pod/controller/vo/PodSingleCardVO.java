/*
 * Pairs a risk area's name with the single cards of that area.
 */
package com.altetor.wwyt.pod.controller.vo;

import java.util.List;

import com.altetor.wwyt.pod.entity.PodSingleCard;

import lombok.Data;

/**
 * 点位所在风险区域的两单三卡
 */
@Data
public class PodSingleCardVO {
    // 风险区域名称
    private String riskName;
    private List<PodSingleCard> podSingleCards;
}
